/*
 * Holds the trip detail screen's state as LiveData for a presenter to drive: the trip, a list of
 * items, loading and error flags, and an integer state code. Each set method writes a fixed number
 * into the one state holder, so the observing view must switch on those same numbers.
 * pendingState, items, error and trip are only handed out by getters and never written in this
 * class.
 */
package app.viewmodel.trips;

import androidx.lifecycle.MutableLiveData;

import tripdetails.viewmodel.TripDatabindingModel;
import com.mibeza.transportlibrary.models.Trip;

import java.util.ArrayList;

public final class TripDetailViewModel extends transport.mobile.common.base.viewmodel.ObservableViewModel implements TripDatabindingModel {

    private MutableLiveData<ArrayList<Object>> items = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<Boolean> error = new MutableLiveData<>();
    private MutableLiveData<Integer> state = new MutableLiveData<>();
    private MutableLiveData<Integer> pendingState = new MutableLiveData<>();
    private MutableLiveData<Trip> trip = new MutableLiveData<>();

    @Override
    public MutableLiveData<Trip> getTrip() {
        return trip;
    }

    @Override
    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    @Override
    public void showLoading() {
        loading.setValue(true);
    }

    @Override
    public MutableLiveData<Integer> getState() {
        return state;
    }

    @Override
    public MutableLiveData<ArrayList<Object>> getItems() {
        return items;
    }

    @Override
    public MutableLiveData<Boolean> getError() {
        return error;
    }

    @Override
    public void setStateLoading() {
        // The codes written to state are idle 0, loading 1, success 2, empty 3, error 4, retry 5
        // and cancelled 6.
        state.setValue(1);
    }

    @Override
    public void setStateError() {
        state.setValue(4);
    }

    @Override
    public void setStateIdle() {
        state.setValue(0);
    }

    @Override
    public void setStateSuccess() {
        state.setValue(2);
    }

    @Override
    public MutableLiveData<Integer> getPendingState() {
        return pendingState;
    }

    @Override
    public void setStateCancelled() {
        state.setValue(6);
    }

    @Override
    public void setStateRetry() {
        state.setValue(5);
    }

    @Override
    public void setStateEmpty() {
        state.setValue(3);
    }
}
