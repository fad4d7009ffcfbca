package app.ui.binding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.k_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Per-item UI state exposed to layouts: observable flags, status text, badge count and click and
 * refresh listeners.
 */
public interface ListItemPresenter {
    k_2 getVisible();

    ObservableField<String> getStatusText();

    View.OnClickListener getClickListener();

    void setClickListener(View.OnClickListener clickListener);

    SwipeRefreshLayout.OnRefreshListener getRefreshListener();

    void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener);

    k_2 getLoading();

    int getBadgeCount();

    void setBadgeCount(int badge);

    k_2 getSelected();
}
