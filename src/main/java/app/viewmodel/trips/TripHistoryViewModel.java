/*
 * Holds the trip history screen's LiveData for a HistoryView presenter. The full and filtered trip
 * lists, a count, a refreshing flag, the filter text and an error flag each live in their own
 * holder. applyFilter is the only method here that writes. The rest are handed out by getters for
 * callers to set and observe.
 */
package app.viewmodel.trips;

import androidx.lifecycle.MutableLiveData;

import app.history.presenter.HistoryView;
import com.mibeza.transportlibrary.models.Trip;

import java.util.ArrayList;

public final class TripHistoryViewModel extends transport.mobile.common.base.viewmodel.ObservableViewModel implements HistoryView {

    private MutableLiveData<ArrayList<Trip>> tripHistory = new MutableLiveData<>();
    private MutableLiveData<Integer> count = new MutableLiveData<>();
    private MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    private MutableLiveData<ArrayList<Trip>> filteredTrips = new MutableLiveData<>();
    private MutableLiveData<String> filter = new MutableLiveData<>();
    private MutableLiveData<Boolean> error = new MutableLiveData<>();

    @Override
    public MutableLiveData<ArrayList<Trip>> getTripHistory() {
        return tripHistory;
    }

    @Override
    public MutableLiveData<Integer> getCount() {
        return count;
    }

    @Override
    public MutableLiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    @Override
    public MutableLiveData<ArrayList<Trip>> getFilteredTrips() {
        return filteredTrips;
    }

    @Override
    public MutableLiveData<String> getFilter() {
        return filter;
    }

    @Override
    public MutableLiveData<Boolean> isError() {
        return error;
    }

    @Override
    public void applyFilter(ArrayList<Trip> trips, String filter) {
        // These are two separate setValue calls, and setValue notifies active observers at once.
        // An observer of filteredTrips therefore runs before filter changes and sees the new list
        // beside the old filter text.
        filteredTrips.setValue(trips);
        this.filter.setValue(filter);
    }
}
