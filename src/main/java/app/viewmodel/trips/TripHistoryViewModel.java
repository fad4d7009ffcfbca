package app.viewmodel.trips;

import androidx.lifecycle.m;

import app.history.presenter.HistoryView;
import transport.mobile.common.model.Trip;

import java.util.ArrayList;

public final class TripHistoryViewModel extends transport.mobile.common.base.viewmodel.ObservableViewModel implements HistoryView {

    private m<ArrayList<Trip>> tripHistory = new m<>();
    /**
     * count and refreshing are only exposed; this class never writes them.
     */
    private m<Integer> count = new m<>();
    private m<Boolean> refreshing = new m<>();
    private m<ArrayList<Trip>> filteredTrips = new m<>();
    private m<String> filter = new m<>();

    @Override
    public m<ArrayList<Trip>> getTripHistory() {
        return tripHistory;
    }

    @Override
    public m<Integer> getCount() {
        return count;
    }

    @Override
    public m<Boolean> getRefreshing() {
        return refreshing;
    }

    @Override
    public m<ArrayList<Trip>> getFilteredTrips() {
        return filteredTrips;
    }

    @Override
    public m<String> getFilter() {
        return filter;
    }

    @Override
    public void applyFilter(ArrayList<Trip> trips, String filter) {
        filteredTrips.a(trips);
        this.filter.a(filter);
    }
}
