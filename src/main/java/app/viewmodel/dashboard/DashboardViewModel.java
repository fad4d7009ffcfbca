/*
 * Holds the dashboard's state as LiveData holders that a HomeView presenter writes through command
 * methods and the screen observes through getters. Several getters hand out a holder under another
 * holder's name, so observers must go by the holder returned, not the method name. screenState
 * gets 1 from navigateBack and 2 from showRetry. Four commands toggle retryVisible. setValue must
 * run on the main thread, so every command must be called there.
 */
package app.viewmodel.dashboard;

import androidx.lifecycle.MutableLiveData;

import app.driver.home.HomeView;
import transport.mobile.common.base.viewmodel.ObservableViewModel;
import com.mibeza.transportlibrary.models.LocationInfo;

public final class DashboardViewModel extends ObservableViewModel implements HomeView {
    private MutableLiveData<LocationInfo> profile = new MutableLiveData<>();
    private MutableLiveData<Integer> screenState = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<Boolean> emptyVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> retryVisible = new MutableLiveData<>();

    @Override
    public MutableLiveData<LocationInfo> getDriverStatus() {
        return profile;
    }

    @Override
    public MutableLiveData<Integer> getTripCount() {
        return screenState;
    }

    /**
     * isLoading hands out emptyVisible, isOnline hands out retryVisible and isTripActive hands out
     * loading. Observers of those names see those holders.
     */
    @Override
    public MutableLiveData<Boolean> isLoading() {
        return emptyVisible;
    }

    @Override
    public MutableLiveData<Boolean> isOnline() {
        return retryVisible;
    }

    @Override
    public MutableLiveData<Boolean> isTripActive() {
        return loading;
    }

    @Override
    public void showProgress() {
        // showProgress writes false into the holder returned by isTripActive.
        loading.setValue(false);
    }

    @Override
    public void showRetry() {
        // The screen must read 2 in the getTripCount holder as this command and 1 as navigateBack.
        screenState.setValue(2);
    }

    @Override
    public void clearList() {
        if (retryVisible != null) {
            // clearList and showLoader set the isOnline holder to true, while showEmptyState and
            // hideLoader set it to false.
            retryVisible.setValue(true);
        }
    }

    @Override
    public void navigateBack() {
        screenState.setValue(1);
    }

    @Override
    public void showEmptyState() {
        if (retryVisible != null) {
            retryVisible.setValue(false);
        }
    }

    @Override
    public void showEmptyView() {
        showEmptyState();
    }

    @Override
    public void showLoader() {
        retryVisible.setValue(true);
    }

    @Override
    public void hideLoader() {
        retryVisible.setValue(false);
    }
}
