/*
 * Holds a list screen's display state in observable holders that its layout bindings register on,
 * plus plain listener and badge fields. The holders are final and created once, so each getter and
 * its short-named twin hand out the same instance on every call, and a binding registered on it
 * keeps seeing its changes.
 */
package app.core.resources.binding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.ListItemPresenter;

/**
 * State of a list screen that its layout binds to: progress flags, the refreshing flag (selected),
 * the status text shown instead of the list, and the retry click and swipe-refresh listeners.
 * statusText(), selected(), loading() and visible() return the same holders as the getters.
 */
public class ListBinding implements ListItemPresenter {
    /**
     * All three flags start false and statusText starts null, so a freshly bound layout shows no
     * progress, no refreshing indicator and no status text.
     */
    private final ObservableBoolean visible = new ObservableBoolean(false);
    private final ObservableBoolean loading = new ObservableBoolean(false);
    private final ObservableBoolean selected = new ObservableBoolean(false);
    private final ObservableField<String> statusText = new ObservableField<>();
    /**
     * The listeners are plain fields: setting one marks no binding dirty, so a bound layout picks
     * it up only at its next rebind.
     */
    private View.OnClickListener clickListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private int badgeCount;

    @Override
    public ObservableBoolean getVisible() {
        return visible;
    }

    @Override
    public ObservableField<String> getStatusText() {
        return statusText;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public ObservableBoolean getLoading() {
        return loading;
    }

    @Override
    public int getBadgeCount() {
        return badgeCount;
    }

    @Override
    public void setBadgeCount(int badge) {
        this.badgeCount = badge;
    }

    @Override
    public ObservableBoolean getSelected() {
        return selected;
    }

    public ObservableField<String> statusText() {
        return statusText;
    }

    public ObservableBoolean selected() {
        return selected;
    }

    public ObservableBoolean loading() {
        return loading;
    }

    public ObservableBoolean visible() {
        return visible;
    }
}
