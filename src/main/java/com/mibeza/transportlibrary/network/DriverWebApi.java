/*
 * Declares the driver app's Retrofit endpoints: app version, the sendOtp and driverLogin pair,
 * trip lists and details, trip status updates, profile update, logout and a geofence notification.
 * Every method returns an Observable of a Retrofit Response. A reply with an error status
 * therefore arrives as a Response carrying its code rather than as a stream error, so callers can
 * read the status even on failure. Path parameters are substituted into the URL templates and
 * query parameters are appended.
 */
package com.mibeza.transportlibrary.network;

import io.reactivex.Observable;

import com.mibeza.transportlibrary.models.GeofenceNotification;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.models.DriverUser;
import com.mibeza.transportlibrary.network.response.AppVersionResponse;
import com.mibeza.transportlibrary.network.response.CommonResponse;
import com.mibeza.transportlibrary.network.response.DriverLoginResponse;
import com.mibeza.transportlibrary.network.response.TodayTripResponse;
import com.mibeza.transportlibrary.network.response.TripDetailResponse;
import com.mibeza.transportlibrary.network.response.TripHistoryResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DriverWebApi {
    static final class DriverWebApiHolder {
        static final DriverWebApi.DriverWebApiHolder INSTANCE = new DriverWebApi.DriverWebApiHolder();
        private DriverWebApiHolder() {

        }
    }
    /**
     * Runs initialize() once when the interface is initialised, because interface fields are
     * static.
     */
    boolean initialized = initialize();

    // Loads the holder class when the interface is initialised.
    static boolean initialize() {
        DriverWebApiHolder holder = DriverWebApiHolder.INSTANCE;
        return true;
    }

    @GET("https://api.transport.example/ /appVersionDetails/getAllAppVersionDetailsByAppNameAndPlatform/{appName}/{appPlatform}")
    Observable<Response<AppVersionResponse>> getAppVersion(@Path("appName") String appName, @Path("appPlatform") String appPlatform);

    /**
     * The mobile value is placed in the path, so it travels as part of the URL.
     */
    @GET("https://api.transport.example/ /login/generateOTPForMobileNo/{userMobile}")
    Observable<Response<CommonResponse>> sendOtp(@Path("userMobile") String mobile);

    /**
     * FormUrlEncoded sends userMobile and otp as form fields in the POST body rather than in the
     * URL.
     */
    @FormUrlEncoded
    @POST("https://api.transport.example/ /login/validateOTP")
    Observable<Response<DriverLoginResponse>> driverLogin(@Field("userMobile") String mobile,
                                                          @Field("otp") String otp);

    /**
     * The three fetch flags become true or false query values, and driverId is added as another
     * query parameter; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("https://api.transport.example/trip-microsrv/tripManagement/getTripListForDriverOrVendor/{startDate}/{endDate}")
    Observable<Response<TodayTripResponse>> todayTrips(@Path("startDate") String startDate, @Path("endDate") String endDate ,
                                                       @Query("fetchRiderDetails") boolean fetchRiderDetails, @Query("fetchDriverDetails") boolean fetchDriverDetails,
                                                       @Query("fetchEventDetails") boolean fetchEventDetails, @Query("driverId") String driverId);

    /**
     * The DriverUser body is serialised by the Retrofit converter, and userId in the path picks
     * the user to update.
     */
    @PUT("https://api.transport.example/ /userManagement/updateUserById/{userId}")
    Observable<Response<CommonResponse>> updateUserDetails(@Path("userId") String userId,
                                                           @Body DriverUser userDetails);

    @GET("https://api.transport.example/trip-microsrv/tripManagement/getTripDetailsById/{tripId}")
    Observable<Response<TripDetailResponse>> tripDetailsResponse(@Path("tripId") String tripId,
                                                                 @Query("fetchRiderDetails") boolean fetchRiderDetails, @Query("fetchDriverDetails") boolean fetchDriverDetails,
                                                                 @Query("fetchEventDetails") boolean fetchEventDetails);

    /**
     * changeEmployeeTripStatus and changeTripStatus send the same Trip body to the same endpoint;
     * only the method name differs.
     */
    @PUT("https://api.transport.example/trip-microsrv/tripManagement/updateTripDetails")
    Observable<Response<CommonResponse>> changeEmployeeTripStatus(@Body Trip trip);

    @PUT("https://api.transport.example/trip-microsrv/tripManagement/updateTripDetails")
    Observable<Response<CommonResponse>> changeTripStatus(@Body Trip trip);

    /**
     * Uses the same path as todayTrips, but decodes into TripHistoryResponse and adds the
     * textToSearch query.
     */
    @GET("https://api.transport.example/trip-microsrv/tripManagement/getTripListForDriverOrVendor/{startDate}/{endDate}")
    Observable<Response<TripHistoryResponse>> tripHistory(@Path("startDate") String startDate,
                                                          @Path("endDate") String endDate,
                                                          @Query("driverId") String driverId,
                                                          @Query("textToSearch") String textToSearch,
                                                          @Query("fetchRiderDetails") boolean fetchRiderDetails,
                                                          @Query("fetchDriverDetails") boolean fetchDriverDetails,
                                                          @Query("fetchEventDetails") boolean fetchEventDetails);
    /**
     * Takes the same query flags as tripDetailsResponse, but reads from the trip history path for
     * the given trip.
     */
    @GET("https://api.transport.example/trip-microsrv/tripManagement/getTripHistoryByTripId/{tripId}")
    Observable<Response<TripDetailResponse>> tripHistoryDetailsResponse(@Path("tripId") String tripId,
                                                                        @Query("fetchRiderDetails") boolean fetchRiderDetails,
                                                                        @Query("fetchDriverDetails") boolean fetchDriverDetails,
                                                                        @Query("fetchEventDetails") boolean fetchEventDetails);
    /**
     * A GET keyed only by userId in the path.
     */
    @GET("https://api.transport.example/ /userManagement/logout/{userId}")
    Observable<Response<CommonResponse>> logout(@Path("userId") String userId);

    /**
     * The GeofenceNotification is sent as the POST body, and the reply is read as a
     * CommonResponse.
     */
    @POST("https://api.transport.example/notification-microsrv/sendNotification/geoFencingNotification ")
    Observable<Response<CommonResponse>> notifyEmployeeCabIsComming(@Body GeofenceNotification geofenceNotification);


}
