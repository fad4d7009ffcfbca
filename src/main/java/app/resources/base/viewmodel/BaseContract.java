package app.resources.base.viewmodel;

import app.transport.core.base.mvp.BaseViewModel;

/**
 * What a screen calls on its presenter: attach its view model on create, detach it on destroy.
 */
public interface BaseContract<V extends BaseViewModel> {

    void attach(V view);

    void detach();
}
