package app.transport.core.base.mvp;

import app.resources.base.viewmodel.BaseContract;

/**
 * A presenter drives one view model at a time. attach and attachView, detach and detachView are
 * the same calls; BasePresenterImpl implements them.
 */
public interface BasePresenter<V extends BaseViewModel> extends BaseContract<V> {

    void attachView(V view);

    /**
     * Drops the view and cancels the requests still running.
     */
    void detachView();

    /**
     * Cancels the requests still running and keeps the view.
     */
    void dispose();
}
