package app.driver.trips;

import androidx.lifecycle.MutableLiveData;
import app.transport.core.base.mvp.BaseViewModel;
import com.mibeza.transportlibrary.models.Trip;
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
    MutableLiveData<ArrayList<Trip>> getTrips();

    /**
     * need to set livedata variable {@link #getLoading()} for handling loading state
     */
    MutableLiveData<Boolean> getLoading();


}
