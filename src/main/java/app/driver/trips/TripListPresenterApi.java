/*
 * Contract for loading trips by day offset and sending a trip status change. In TripListPresenter,
 * currentStatus sets the driver's item status and nextStatus the trip status.
 */
package app.driver.trips;

import app.transport.core.base.mvp.BasePresenter;
import com.mibeza.transportlibrary.models.Trip;
import com.google.android.gms.maps.model.LatLng;

public interface TripListPresenterApi extends BasePresenter<TripListView> {

    void loadTripsForOffset(int tripDay);

    void updateTripStatus(Trip trip, String currentStatus, String nextStatus, LatLng location);
}
