package tripdetails.viewmodel;

import app.transport.core.base.mvp.BasePresenter;
import com.google.android.gms.maps.model.LatLng;
import com.mibeza.transportlibrary.models.Trip;

/**
 * Presenter of the trip details screen.
 */
public interface TripViewModel extends BasePresenter<TripDatabindingModel> {

    /**
     * Loads the trip from the server into the view's trip holder.
     */
    void loadTrip(String tripId);

    /**
     * Sends the trip's new status (trip started or trip completed) with the driver's location,
     * which may be null when no fix is known.
     */
    void updateTripStatus(Trip trip, String tripStatus, LatLng latLng);
}
