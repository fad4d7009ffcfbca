package app.viewmodel.trips;

import androidx.lifecycle.m;

import tripdetails.viewmodel.TripDatabindingModel;
import transport.mobile.common.model.Trip;

import java.util.ArrayList;

public final class TripDetailViewModel extends transport.mobile.common.base.viewmodel.ObservableViewModel implements TripDatabindingModel {

    private m<ArrayList<Object>> items = new m<>();
    private m<Boolean> loading = new m<>();
    private m<Boolean> error = new m<>();
    /**
     * State codes written here are 0 idle, 1 loading, 2 success, 3 empty, 4 error, 5 retry and 6
     * cancelled. Observers of getState must use the same numbers.
     */
    private m<Integer> state = new m<>();
    /**
     * Only exposed; nothing in this class writes pendingState, items or error.
     */
    private m<Integer> pendingState = new m<>();
    private m<Trip> trip = new m<>();

    @Override
    public m<Trip> getTrip() {
        return trip;
    }

    @Override
    public m<Boolean> getLoading() {
        return loading;
    }

    @Override
    public void showLoading() {
        // loading only ever receives true from this class.
        loading.a(true);
    }

    @Override
    public m<Integer> getState() {
        return state;
    }

    @Override
    public m<ArrayList<Object>> getItems() {
        return items;
    }

    @Override
    public m<Boolean> getError() {
        return error;
    }

    @Override
    public void setStateLoading() {
        state.a(1);
    }

    @Override
    public void setStateError() {
        state.a(4);
    }

    @Override
    public void setStateIdle() {
        state.a(0);
    }

    @Override
    public void setStateSuccess() {
        state.a(2);
    }

    @Override
    public m<Integer> getPendingState() {
        return pendingState;
    }

    @Override
    public void setStateCancelled() {
        state.a(6);
    }

    @Override
    public void setStateRetry() {
        state.a(5);
    }

    @Override
    public void setStateEmpty() {
        state.a(3);
    }
}
