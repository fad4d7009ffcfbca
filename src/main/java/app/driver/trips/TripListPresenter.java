/*
 * Presenter for the driver's trip list. It loads the trips for yesterday, today or tomorrow from
 * DriverRepository and feeds the list, messages, progress, retry and empty state to the attached
 * TripListView. It also sends one trip's status change. Both operations pass a success Consumer
 * and an error Consumer to the repository and register the returned handle through addDisposable.
 * Every view call goes through getView() and is skipped when that returns null, so a callback with
 * no view attached does only its non-view work. Before each load, persistDriverStatus copies the
 * saved driver status onto the profile object.
 */
package app.driver.trips;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import app.transport.core.base.mvp.BasePresenterImpl;
import app.transport.core.base.mvp.BaseViewModel;
import com.mibeza.transportlibrary.models.LocationInfo;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.models.TripStatusUpdate;
import transport.mobile.common.prefs.Preferences;
import app.core.AppConstants;
import app.transport.core.utils.bus.AppComponent;
import com.google.android.gms.maps.model.LatLng;
import com.mibeza.transportapp.fcm.model.TripUpdate;
import com.mibeza.transportlibrary.network.DriverRepository;
import com.mibeza.transportlibrary.network.response.CommonErrorResponse;
import com.mibeza.transportlibrary.network.response.CommonResponse;
import com.mibeza.transportlibrary.network.response.TodayTripResponse;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import javax.inject.Inject;
import kotlin.jvm.internal.Intrinsics;

public final class TripListPresenter extends BasePresenterImpl<TripListView> implements TripListPresenterApi {

    /**
     * Serves both the day-range trip query and the status-change request, and is checked non-null
     * in the constructor.
     */
    private final DriverRepository driverNetworkApi;
    /**
     * Supplies the saved profile (user id, driver id, names, status code) and the driver status
     * that persistDriverStatus copies.
     */
    private final Preferences prefs;

    @Inject
    public TripListPresenter(DriverRepository driverNetworkApi, Preferences prefs) {
        super();
        Intrinsics.checkParameterIsNotNull(driverNetworkApi, "driverNetworkApi");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        this.driverNetworkApi = driverNetworkApi;
        this.prefs = prefs;
    }

    @Override
    public void loadTripsForOffset(final int tripDay) {

        // Runs before any view or network work, so the profile object carries the current driver
        // status when the load starts.
        persistDriverStatus();

        TripListView view = getView();
        if (view != null) {
            view.showProgress();
        }
        // Only the later 23:59:59 values remain, so the time becomes the last second of the day.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Example: on the 10th, tripDay 0 gives the 9th at 23:59:59 and 2 gives the 11th; any value
        // other than 0 or 2 keeps today.
        switch (tripDay) {
            case 0:
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case 1:
                break;
            case 2:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                break;
        }
        // Dates use the API date format held by AppConstants, and both strings are taken from the
        // calendar as it stands after the switch.
        String todaysEndDate = AppConstants.instance.getApiDateFormat().format(calendar.getTime());
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        String todaysStartDate = AppConstants.instance.getApiDateFormat().format(calendar.getTime());
        Intrinsics.checkExpressionValueIsNotNull(todaysStartDate, "todaysStartDate");
        Intrinsics.checkExpressionValueIsNotNull(todaysEndDate, "todaysEndDate");



        // The handle from getTodayTrips goes to addDisposable. The first Consumer handles a parsed
        // TodayTripResponse and the second a CommonErrorResponse.
        addDisposable(
                (driverNetworkApi != null ? driverNetworkApi.getTodayTrips(todaysStartDate, todaysEndDate, new Consumer<TodayTripResponse> () {
                    @Override
                    public final void accept(TodayTripResponse  response) {

                        // On both paths, progress is hidden before any data or message is applied.
                        BaseViewModel progressView = getView();
                        if (progressView != null) {
                            progressView.hideProgress();
                        }

                        // A null response skips the data and message steps but still reaches
                        // onRequestComplete below.
                        if (response != null) {
                            TripListView view = getView();
                            if (view != null) {
                                MutableLiveData<ArrayList<Trip>> trips = view.getTrips();
                                if (trips != null) {
                                    // The list is posted even when it is null, so a response
                                    // without trips replaces the earlier list with null.
                                    // MutableLiveData.setValue must run on the main thread, so
                                    // this callback has to arrive there.
                                    trips.setValue(response.getTrips());
                                }
                            }

                            // Without trips, the server message is shown if there is one; with
                            // trips, showMessage receives null.
                            if (response.getTrips() == null) {
                                String message = response.getMessage();
                                if (message != null) {
                                    BaseViewModel messageView = getView();
                                    if (messageView != null) {
                                        messageView.showMessage(message);
                                    }
                                }
                            } else {
                                BaseViewModel messageView = getView();
                                if (messageView != null) {
                                    messageView.showMessage(null);
                                }
                            }
                        }
                        // Runs after every successful callback, whether or not trips came back.
                        BaseViewModel completeView = getView();
                        if (completeView != null) {
                            completeView.onRequestComplete();
                        }
                    }
                }, new Consumer<CommonErrorResponse> () {
                    @Override
                    public final void accept(CommonErrorResponse  error) {

                        BaseViewModel progressView = getView();
                        if (progressView != null) {
                            progressView.hideProgress();
                        }

                        // Two messages can be shown in turn: getMessage first, then
                        // getErrorMessage. Only the second one, when non-null, also offers a
                        // retry.
                        if (error != null) {
                            String errorMsg = error.getMessage();
                            if (errorMsg != null) {
                                BaseViewModel messageView = getView();
                                if (messageView != null) {
                                    messageView.showMessage(errorMsg);
                                }
                            }
                        }

                        if (error != null) {
                            String message = error.getErrorMessage();
                            if (message != null) {
                                BaseViewModel  messageView = getView();
                                if (messageView != null) {
                                    messageView.showMessage(message);
                                }
                                BaseViewModel  retryModel = getView();
                                if (retryModel != null) {
                                    retryModel.showRetry();
                                }
                            }
                        }

                        // The empty state depends only on the error code. For example, a
                        // no-content code with both messages null shows the empty state and no
                        // retry.
                        if (error != null && error.getErrorCode() == AppConstants.instance.getNoContentCode()) {
                            BaseViewModel emptyView = getView();
                            if (emptyView != null) {
                                emptyView.showEmptyState();
                            }
                        }
                    }
                }) : null));
    }

    @Override
    public void updateTripStatus(Trip trip, String status, String tripStatus, LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(trip, "trip");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(tripStatus, "tripStatus");
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");

        TripListView tripListView = getView();
        if (tripListView != null) {
            tripListView.showTrips();
        }

        // The payload is a new Trip that holds only the trip id, one update, a status field and a
        // copied item, and it is sent instead of the caller's trip.
        Trip updateObject = new Trip();
        updateObject.setTripId(trip.getTripId());

        ArrayList<TripStatusUpdate> updateList = new ArrayList<>();

        TripStatusUpdate update = new TripStatusUpdate();
        // Coordinates are sent as decimal strings, so a latitude of 12.5 becomes "12.5".
        update.setLatitude(String.valueOf(latLng.latitude));
        update.setLongitude(String.valueOf(latLng.longitude));

        // The status checks are separate ifs using equality. A tripStatus that matches no constant
        // leaves the display texts, message and code unset.
        if (Intrinsics.areEqual(tripStatus, AppConstants.instance.getTripStartedStatus())) {
            update.setDisplayStatus(AppConstants.instance.getTripStartedByDriverMessage());
            update.setDisplayMessage(AppConstants.instance.getTripStartedByDriverMessage());
            update.setCode(Integer.valueOf(101));
            update.setMessage("Trip Started");
        }

        if (Intrinsics.areEqual(tripStatus, AppConstants.instance.getTripCompletedStatus())) {
            update.setDisplayStatus(AppConstants.instance.getTripCompletedByDriverMessage());
            update.setDisplayMessage(AppConstants.instance.getTripCompletedByDriverMessage());
            update.setCode(Integer.valueOf(102));
            update.setMessage("Trip Ended");
        }

        // For accepted and rejected, the next setCode replaces the fixed number. The code sent is
        // therefore the profile's status code, or null when no profile is saved.
        if (Intrinsics.areEqual(tripStatus, AppConstants.instance.getDriverAcceptedStatus())) {
            update.setDisplayStatus(AppConstants.instance.getTripAcceptedByDriverMessage());
            update.setDisplayMessage(AppConstants.instance.getTripAcceptedByDriverMessage());
            update.setMessage("Trip Accepted");
            update.setCode(Integer.valueOf(104));
            LocationInfo profile = prefs.getProfile();
            update.setCode(profile != null ? profile.getStatusCode() : null);
        }

        if (Intrinsics.areEqual(tripStatus, AppConstants.instance.getDriverRejectedStatus())) {
            update.setDisplayStatus(AppConstants.instance.getTripDeclinedByDriverMessage());
            update.setDisplayMessage(AppConstants.instance.getTripDeclinedByDriverMessage());
            update.setMessage("Trip Rejected");
            update.setCode(Integer.valueOf(103));
            LocationInfo profile = prefs.getProfile();
            update.setCode(profile != null ? profile.getStatusCode() : null);
        }

        // Each getProfile() read stands alone, and without a profile the userId and driverId are
        // sent as null.
        LocationInfo profileForUserId = prefs.getProfile();
        update.setUserId(profileForUserId != null ? profileForUserId.getUserId() : null  );

        LocationInfo  profileForDriverId = prefs.getProfile();
        update.setDriverId( profileForDriverId != null ?  profileForDriverId.getDriverId() : null );


        // append receives a String, so a missing profile appends the text "null". A first name F
        // and last name L give "F L", and no profile gives "null null".
        StringBuilder builder = new StringBuilder();
        LocationInfo  profileForFirstName = prefs.getProfile();
        builder.append(profileForFirstName != null ? profileForFirstName.getFirstName() : null).append(" ");
        LocationInfo  profileForLastName = prefs.getProfile();
        String driverFullName = builder.append(profileForLastName != null ? profileForLastName.getLastName() : null ).toString();
        update.setFullName(driverFullName);

        updateList.add(update);
        updateObject.setUpdates(updateList);
        // The payload's status field carries tripStatus, not the item-level status argument.
        updateObject.setStatusField(new ObservableField<String> (tripStatus));

        ArrayList<Trip.Item>  items = new ArrayList();
        // The list holds exactly one element, the result of copy(), and the two loops below change
        // that element.
        items.add(trip.getItem().copy());
        updateObject.setItems(items);

        // The item status becomes the status argument only when the item's driver id equals the
        // profile's driver id, compared null-safely.
        Iterable tripItems = updateObject.getItems();
        if (tripItems != null) {
            Iterator iterator = tripItems.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Trip.Item item = (Trip.Item) element;
                String id = item.getDriverId();
                LocationInfo  profile = prefs.getProfile();
                if (profile!=null) {
                    if (Intrinsics.areEqual(id, profile.getDriverId())) {
                        item.setStatus(status);
                    }
                } else
                    Intrinsics.throwNpe();


            }
        }

        // Driver info is cleared on every payload item before sending.
        Iterable itemsToReset = updateObject.getItems();
        if (itemsToReset != null) {
            Iterator resetIterator = itemsToReset.iterator();

            while (resetIterator.hasNext()) {
                Object element = resetIterator.next();
                Trip.Item item = (Trip.Item) element;
                item.setDriverInfo(null);
            }
        }

        // send the updated trip status to the server
        addDisposable(driverNetworkApi.changeTripStatus(updateObject, new Consumer<CommonResponse>() {
            @Override
            public final void accept(CommonResponse response) {

                TripListView view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                // Only a code equal to AppConstants' success code counts as success. Any other
                // code puts the response message into the view's error LiveData.
                if (response.getCode() == AppConstants.instance.getSuccessCode()) {
                    // On success, the caller's trip (not the payload) takes tripStatus: an
                    // existing status field is updated, and a missing one is created.
                    ObservableField<String> statusField = trip.getStatusField();
                    if (statusField != null) {
                        statusField.set(tripStatus);
                    }
                    if (trip.getStatusField() == null) {
                        trip.setStatusField(new ObservableField<String> (tripStatus));
                    }

                    // Two events are published in order on AppComponent.tripService: first a
                    // TripUpdate holding only the trip id, then the full response.
                    TripUpdate tripUpdate = new TripUpdate();
                    tripUpdate.setTripId(trip.getTripId());
                    AppComponent.tripService.publish(tripUpdate);
                    AppComponent tripService = AppComponent.tripService;
                    Intrinsics.checkExpressionValueIsNotNull(response, "it");
                    tripService.publish(response);
                } else {
                    BaseViewModel  errorView = getView();
                    if (errorView != null) {
                        MutableLiveData<String> errorMessage = errorView.getErrorMessage();
                        if (errorMessage != null) {
                            errorMessage.setValue(response.getMessage());
                        }
                    }
                }

            }
        }, new Consumer<CommonErrorResponse>() {
            @Override
            public final void accept(CommonErrorResponse error) {
                TripListView view = getView();
                if (view != null) {
                    view.hideLoading();
                }

                // Only getErrorMessage is shown, through showError. A null error or message leaves
                // the view with just the loading hidden.
                if (error != null) {
                    String message = error.getErrorMessage();

                    if (message != null) {
                        BaseViewModel  errorView = getView();
                        if (errorView != null) {
                            errorView.showError(message);
                        }

                        BaseViewModel  messageView = getView();
                        if (messageView != null) {
                            messageView.getErrorMessage();
                        }
                    }

                }

            }
        }));
    }

    /**
     * Writes getDriverStatus() onto the profile object that Preferences returns. With no profile
     * it does nothing, and nothing here saves the profile back.
     */
    public void  persistDriverStatus(){
        LocationInfo profile=prefs.getProfile();
        if (profile!=null){
            profile.setStatus(prefs.getDriverStatus());
        }
    }
}
