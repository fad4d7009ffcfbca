package app.viewmodel.trips;

import androidx.lifecycle.m;

import app.driver.trips.TripListView;
import transport.mobile.common.model.Trip;

import java.util.ArrayList;

public final class TripListViewModel extends transport.mobile.common.base.viewmodel.ObservableViewModel implements TripListView {

    /**
     * The empty holder is what getLoading returns. showTrips writes true to it and hideLoading
     * writes false.
     */
    private m<ArrayList<Trip>> trips = new m<>();
    private m<Boolean> empty = new m<>();
    @Override
    public m<ArrayList<Trip>> getTrips() {
        return trips;
    }

    @Override
    public m<Boolean> getLoading() {
        return empty;
    }

    @Override
    public void showTrips() {
        empty.a(true);
    }

    @Override
    public void hideLoading() {
        empty.a(false);
    }
}
