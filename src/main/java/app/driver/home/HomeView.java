package app.driver.home;

import androidx.lifecycle.MutableLiveData;
import app.transport.core.base.mvp.BaseViewModel;
import com.mibeza.transportlibrary.models.LocationInfo;

/**
 * HomePresenterApi is typed on this interface through BasePresenter<HomeView>. DriverModule binds
 * it to a new DashboardViewModel per injection.
 */
public interface HomeView extends BaseViewModel {

    /**
     * need to set livedata variable {@link #isOnline()} for handling onOnLine status
     */
    MutableLiveData<Boolean> isOnline();

    void clearList();

    void navigateBack();

    void showEmptyView();

    void showLoader();

    void hideLoader();

    /**
     * need to set livedata variable {@link #getDriverStatus()} for handling driver status info
     */
    MutableLiveData<LocationInfo> getDriverStatus();

    /**
     * need to set livedata variable {@link #isLoading()} for handling Loading status
     */
    MutableLiveData<Boolean> isLoading();

    MutableLiveData<Integer> getTripCount();

    MutableLiveData<Boolean> isTripActive();

}
