/*
 * Presenter contract for a HomeView screen covering status changes, app version, trip history,
 * profile loading and logout.
 */
package app.driver.home;

import app.transport.core.base.mvp.BasePresenter;

public interface HomePresenterApi extends BasePresenter<HomeView> {

    void onStatusChanged(String status);

    void loadAppVersion();


    void showTripHistory();

    void logout();

    void loadProfile();

}
