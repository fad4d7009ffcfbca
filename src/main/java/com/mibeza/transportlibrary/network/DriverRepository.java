/*
 * Declares the driver-side operations as callback methods. Apart from updateProfile, every method
 * takes its inputs plus a success consumer typed to the expected response and an error consumer
 * typed to CommonErrorResponse. Most return a Disposable the caller can keep and dispose;
 * notifyEmployeeCabIsComing, updateProfile and the inherited requestAppVersion return nothing.
 */
package com.mibeza.transportlibrary.network;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.mibeza.transportlibrary.models.GeofenceNotification;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.network.response.CommonErrorResponse;
import com.mibeza.transportlibrary.network.response.CommonResponse;
import com.mibeza.transportlibrary.network.response.DriverLoginResponse;
import com.mibeza.transportlibrary.network.response.TodayTripResponse;
import com.mibeza.transportlibrary.network.response.TripDetailResponse;
import com.mibeza.transportlibrary.network.response.TripHistoryResponse;

public interface DriverRepository extends AppVersionRepository{
    Disposable login(String phone, String otp, Consumer<DriverLoginResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    Disposable sendOtp(String phone, Consumer<CommonResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    Disposable getTodayTrips(String startDate, String endDate, Consumer<TodayTripResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    Disposable changeTripStatus(Trip trip, Consumer<CommonResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    Disposable getTripDetails(String tripId, Consumer<TripDetailResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    Disposable changeEmployeeTripStatus(Trip trip, Consumer<CommonResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    Disposable getTripHistory(String startDate, String endDate, String status, int pageIndex, Consumer<TripHistoryResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    /**
     * Reports only through its callbacks, with no Disposable to cancel it.
     */
    void notifyEmployeeCabIsComing(GeofenceNotification geofenceNotification, Consumer<CommonResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    Disposable logout(Consumer<CommonResponse> onSuccess, Consumer<CommonErrorResponse> onError);

    /**
     * Takes neither inputs nor callbacks, so its caller learns nothing of success or failure
     * through this interface.
     */
    void updateProfile();
}
