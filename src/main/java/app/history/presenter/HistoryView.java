package app.history.presenter;

import androidx.lifecycle.MutableLiveData;

import app.transport.core.base.mvp.BaseViewModel;
import com.mibeza.transportlibrary.models.Trip;

import java.util.ArrayList;

/**
 * The trip history screen's model, as TripHistoryViewModel holds it. TripHistoryPresenter and
 * TripHistoryListingActivity each read it under names of their own; those are the defaults below
 * and return the same holders:
 * loaded trips (getTripHistory) = searchResults = onTripsFound; count = tripCount =
 * totalTripsCount; shown list (getFilteredTrips) = tripList; filter = searchText; loading state =
 * isLoading = progressState; refreshing = loading; error message = toastMessage; status text =
 * listError; no-content state = noContentError.
 */
public interface HistoryView extends BaseViewModel {

    MutableLiveData<ArrayList<Trip>> getTripHistory();

    MutableLiveData<Integer> getCount();

    MutableLiveData<ArrayList<Trip>> getFilteredTrips();

    MutableLiveData<String> getFilter();

    /**
     * Shows trips filtered by the filter text.
     */
    void applyFilter(ArrayList<Trip> trips, String filter);

    MutableLiveData<Boolean> isError();

    // The presenter's names.

    default MutableLiveData<Boolean> isLoading() {
        return getLoadingState();
    }

    default MutableLiveData<ArrayList<Trip>> searchResults() {
        return getTripHistory();
    }

    default MutableLiveData<Integer> tripCount() {
        return getCount();
    }

    default MutableLiveData<ArrayList<Trip>> tripList() {
        return getFilteredTrips();
    }

    default void showTrips(ArrayList<Trip> trips, String textToSearch) {
        applyFilter(trips, textToSearch);
    }

    /**
     * The last error message becomes the status text shown in place of the list.
     */
    default void showListError() {
        getStatusMessage().setValue(getErrorMessage().getValue());
    }

    default void showListErrorNoContent() {
        showEmptyState();
    }

    // The activity's names.

    default MutableLiveData<Boolean> progressState() {
        return getLoadingState();
    }

    default MutableLiveData<ArrayList<Trip>> onTripsFound() {
        return getTripHistory();
    }

    default MutableLiveData<Integer> totalTripsCount() {
        return getCount();
    }

    default MutableLiveData<String> searchText() {
        return getFilter();
    }

    default MutableLiveData<Boolean> loading() {
        return getRefreshing();
    }

    default MutableLiveData<String> toastMessage() {
        return getErrorMessage();
    }

    default MutableLiveData<String> listError() {
        return getStatusMessage();
    }

    default MutableLiveData<Boolean> noContentError() {
        return getNoContentState();
    }
}
