package app.driver.trips;

import androidx.lifecycle.m;
import app.transport.core.base.mvp.BaseViewModel;
import app.transport.core.model.Trip;
import java.util.ArrayList;

/**
 * TripListPresenter calls showTrips when a status update starts, and calls hideLoading when that
 * update succeeds or fails.
 */
public interface TripListView extends BaseViewModel {

    void showTrips();

    void hideLoading();

    /**
     * need to set livedata variable {@link #getTrips()} for handling trip object
     */
    m<ArrayList<Trip>> getTrips();

    /**
     * need to set livedata variable {@link #getLoading()} for handling loading state
     */
    m<Boolean> getLoading();


}
