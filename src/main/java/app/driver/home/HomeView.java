package app.driver.home;

import androidx.lifecycle.m;
import app.transport.core.base.mvp.BaseViewModel;
import app.transport.core.model.LocationInfo;

/**
 * HomePresenterApi is typed on this interface through BasePresenter<HomeView>. DriverModule binds
 * it to a new DashboardViewModel per injection.
 */
public interface HomeView extends BaseViewModel {

    /**
     * need to set livedata variable {@link #isOnline()} for handling onOnLine status
     */
    m<Boolean> isOnline();

    void clearList();

    void navigateBack();

    void showEmptyView();

    void showLoader();

    void hideLoader();

    /**
     * need to set livedata variable {@link #getDriverStatus()} for handling driver status info
     */
    m<LocationInfo> getDriverStatus();

    /**
     * need to set livedata variable {@link #isLoading()} for handling Loading status
     */
    m<Boolean> isLoading();

    m<Integer> getTripCount();

    m<Boolean> isTripActive();

}
