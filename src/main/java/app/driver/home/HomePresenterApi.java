package app.driver.home;

import app.transport.core.base.mvp.BasePresenter;

/**
 * DriverNetworkModule supplies this as a new SettingsPresenter per injection.
 */
public interface HomePresenterApi extends BasePresenter<HomeView> {

    void onStatusChanged(String status);

    void onStart();


    void onResume();

    void onPause();

    void onDestroy();

}
