package app.transport.core.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the requests started for it. view() and getView() return null
 * while no view is attached.
 */
public abstract class BasePresenterImpl<V extends BaseViewModel> implements BasePresenter<V> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        disposables.clear();
    }

    @Override
    public void attach(V view) {
        attachView(view);
    }

    @Override
    public void detach() {
        detachView();
    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public V view() {
        return view;
    }

    /**
     * Keeps a request so that detach cancels it. null is ignored.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }
}
