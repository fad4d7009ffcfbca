/*
 * Holds today's trip list and one Boolean flag as LiveData for a TripListView presenter to fill
 * and the screen to observe.
 */
package app.viewmodel.trips;

import androidx.lifecycle.MutableLiveData;

import app.driver.trips.TripListView;
import com.mibeza.transportlibrary.models.Trip;

import java.util.ArrayList;

public final class TripListViewModel extends transport.mobile.common.base.viewmodel.ObservableViewModel implements TripListView {

    private MutableLiveData<ArrayList<Trip>> trips = new MutableLiveData<>();
    private MutableLiveData<Boolean> empty = new MutableLiveData<>();
    @Override
    public MutableLiveData<ArrayList<Trip>> getTrips() {
        return trips;
    }

    @Override
    public MutableLiveData<Boolean> getLoading() {
        // getLoading hands out the empty holder. showTrips sets it to true and hideLoading sets it
        // to false.
        return empty;
    }

    @Override
    public void showTrips() {
        empty.setValue(true);
    }

    @Override
    public void hideLoading() {
        empty.setValue(false);
    }
}
