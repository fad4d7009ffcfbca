/*
 * Exposes a list item's state to bindings. The flags and the status text are observable, so views
 * follow their changes, and the listeners can be swapped through setters. The badge count is a
 * plain int, so changing it notifies nobody by itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableBoolean;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ListItemPresenter {
    ObservableBoolean getVisible();

    ObservableField<String> getStatusText();

    View.OnClickListener getClickListener();

    void setClickListener(View.OnClickListener clickListener);

    SwipeRefreshLayout.OnRefreshListener getRefreshListener();

    void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener);

    ObservableBoolean getLoading();

    int getBadgeCount();

    void setBadgeCount(int badge);

    ObservableBoolean getSelected();
}
