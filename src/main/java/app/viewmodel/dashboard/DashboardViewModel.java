package app.viewmodel.dashboard;

import androidx.lifecycle.m;

import app.driver.home.HomeView;
import transport.mobile.common.base.viewmodel.ObservableViewModel;
import transport.mobile.common.model.LocationInfo;

/**
 * Each getter returns the same holder on every call, because none of these fields is reassigned in
 * this class. Observers attached once stay attached.
 */
public final class DashboardViewModel extends ObservableViewModel implements HomeView {
    private m<LocationInfo> profile = new m<>();
    private m<Integer> screenState = new m<>();
    private m<Boolean> loading = new m<>();
    private m<Boolean> emptyVisible = new m<>();
    private m<Boolean> retryVisible = new m<>();

    @Override
    public m<LocationInfo> getDriverStatus() {
        return profile;
    }

    @Override
    public m<Integer> getTripCount() {
        return screenState;
    }

    @Override
    public m<Boolean> isLoading() {
        return emptyVisible;
    }

    @Override
    public m<Boolean> isOnline() {
        return retryVisible;
    }

    @Override
    public m<Boolean> isTripActive() {
        return loading;
    }

    @Override
    public void showProgress() {
        loading.a(false);
    }

    @Override
    public void showRetry() {
        // The screenState holder, which getTripCount returns, receives 2 here and 1 in
        // navigateBack. Readers must compare against these numbers.
        screenState.a(2);
    }

    @Override
    public void clearList() {
        if (retryVisible != null) {
            retryVisible.a(true);
        }
    }

    @Override
    public void navigateBack() {
        screenState.a(1);
    }

    @Override
    public void showEmptyState() {
        if (retryVisible != null) {
            retryVisible.a(false);
        }
    }
}
