/*
 * Loads a trip's details and sends start and completion status changes through DriverRepository,
 * reporting progress and outcome to the attached view. Each request's subscription is registered
 * with addDisposable, and each callback reads getView again and skips UI work when it returns
 * null. A confirmed status change mutates the caller's Trip and publishes a TripUpdate on RxBus.
 */
package tripdetails.viewmodel;

import androidx.databinding.ObservableField;

import app.core.AppConstants;
import app.core.rx.RxBus;
import app.transport.core.base.mvp.BasePresenterImpl;
import com.google.android.gms.maps.model.LatLng;
import com.mibeza.transportapp.fcm.model.TripUpdate;
import com.mibeza.transportlibrary.models.LocationInfo;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.models.TripStatusUpdate;
import com.mibeza.transportlibrary.network.DriverRepository;
import com.mibeza.transportlibrary.network.response.CommonErrorResponse;
import com.mibeza.transportlibrary.network.response.CommonResponse;
import com.mibeza.transportlibrary.network.response.TripDetailResponse;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;
import transport.mobile.common.prefs.Preferences;

/**
 * Loads one trip by id and sends its start and end through DriverRepository. The driver's id and
 * name in a status update come from the profile in Preferences.
 */
public final class TripDetailsViewModelImpl extends BasePresenterImpl<TripDatabindingModel> implements TripViewModel {

    private final DriverRepository driverRepository;
    private final Preferences prefs;

    @Inject
    public TripDetailsViewModelImpl(DriverRepository driverRepository, Preferences prefs) {
        this.driverRepository = driverRepository;
        this.prefs = prefs;
    }

    @Override
    public void loadTrip(String tripId) {
        TripDatabindingModel view = getView();
        if (view != null) {
            // With no view attached the request still runs; only the UI feedback is skipped.
            view.setStateLoading();
            view.showProgress();
        }
        // The success consumer receives the parsed TripDetailResponse and the error consumer a
        // CommonErrorResponse.
        addDisposable(driverRepository.getTripDetails(tripId, new Consumer<TripDetailResponse>() {
            @Override
            public void accept(TripDetailResponse response) {
                TripDatabindingModel view = getView();
                // If the view has gone by the time the response arrives, the result is dropped.
                if (view == null) {
                    return;
                }
                view.hideProgress();
                // A response without a trip moves to the empty state, not the error state, and
                // shows the server's message only when one is present.
                if (response != null && response.getTrip() != null) {
                    view.getTrip().setValue(response.getTrip());
                    view.setStateSuccess();
                } else {
                    view.setStateEmpty();
                    if (response != null && response.getMessage() != null) {
                        view.showMessage(response.getMessage());
                    }
                }
            }
        }, new Consumer<CommonErrorResponse>() {
            @Override
            public void accept(CommonErrorResponse error) {
                TripDatabindingModel view = getView();
                if (view == null) {
                    return;
                }
                view.hideProgress();
                // Failures end in the error state, and a message is shown only when the error
                // carries one.
                view.setStateError();
                if (error != null && error.getErrorMessage() != null) {
                    view.showMessage(error.getErrorMessage());
                }
            }
        }));
    }

    @Override
    public void updateTripStatus(final Trip trip, final String tripStatus, LatLng latLng) {
        TripDatabindingModel view = getView();
        if (view != null) {
            // Only progress is shown here; unlike loadTrip, the state code is not changed.
            view.showProgress();
        }

        TripStatusUpdate update = new TripStatusUpdate();
        // Without a location the update carries no coordinates. Coordinates are sent as decimal
        // strings, for example 12.5 becomes "12.5".
        if (latLng != null) {
            update.setLatitude(String.valueOf(latLng.latitude));
            update.setLongitude(String.valueOf(latLng.longitude));
        }
        // equals is called on tripStatus, so it must be non-null. Started maps to code 101 with
        // "Trip Started" and completed to 102 with "Trip Ended"; any other status sends no code,
        // message or display text.
        if (tripStatus.equals(AppConstants.getTripStartedStatus())) {
            update.setDisplayStatus(AppConstants.getTripStartedByDriverMessage());
            update.setDisplayMessage(AppConstants.getTripStartedByDriverMessage());
            update.setCode(101);
            update.setMessage("Trip Started");
        } else if (tripStatus.equals(AppConstants.getTripCompletedStatus())) {
            update.setDisplayStatus(AppConstants.getTripCompletedByDriverMessage());
            update.setDisplayMessage(AppConstants.getTripCompletedByDriverMessage());
            update.setCode(102);
            update.setMessage("Trip Ended");
        }
        // getProfile falls back to the login user JSON, and with neither stored the identity
        // fields stay unset. The name joins first and last with a space, so a null last name
        // yields "A null" for first name "A".
        LocationInfo profile = prefs.getProfile();
        if (profile != null) {
            update.setUserId(profile.getUserId());
            update.setDriverId(profile.getDriverId());
            update.setFullName(profile.getFirstName() + " " + profile.getLastName());
        }
        ArrayList<TripStatusUpdate> updates = new ArrayList<>();
        updates.add(update);

        // A separate Trip carries only the id, the single update and the new status; the caller's
        // trip stays unchanged until the server confirms.
        Trip updateObject = new Trip();
        updateObject.setTripId(trip.getTripId());
        updateObject.setUpdates(updates);
        updateObject.setStatusField(new ObservableField<>(tripStatus));

        addDisposable(driverRepository.changeTripStatus(updateObject, new Consumer<CommonResponse>() {
            @Override
            public void accept(CommonResponse response) {
                TripDatabindingModel view = getView();
                if (view != null) {
                    view.hideProgress();
                }
                // Only a response whose code equals the success code applies the new status;
                // getCode is read without a null check on response.
                if (response.getCode() == AppConstants.getSuccessCode()) {
                    // This mutates the object the caller passed in, so anyone holding the same
                    // Trip sees the new status.
                    trip.getStatusField().set(tripStatus);
                    if (view != null) {
                        view.getTrip().setValue(trip);
                    }
                    // the trip lists reload when a trip changes
                    TripUpdate tripUpdate = new TripUpdate();
                    tripUpdate.setTripId(trip.getTripId());
                    // Published even when no view is attached, so subscribers elsewhere still
                    // learn of the change.
                    RxBus.INSTANCE.publish(tripUpdate);
                } else if (view != null) {
                    // A non-success code shows the server's message and leaves the trip's old
                    // status in place.
                    view.showMessage(response.getMessage());
                }
            }
        }, new Consumer<CommonErrorResponse>() {
            @Override
            public void accept(CommonErrorResponse error) {
                TripDatabindingModel view = getView();
                if (view == null) {
                    return;
                }
                // On failure the trip status and the state code are both left as they were, unlike
                // loadTrip's error path.
                view.hideProgress();
                if (error != null && error.getErrorMessage() != null) {
                    view.showMessage(error.getErrorMessage());
                }
            }
        }));
    }
}
