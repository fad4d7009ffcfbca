/*
 * Declares the employee app's Retrofit endpoints for app version, login, trip lists, trip history,
 * trip details, trip status, profile update and logout. Each returns an Observable of a Retrofit
 * Response. Several declare the body as Object, so the caller must interpret whatever the
 * converter produces. Trip lists and trip history are keyed by riderEmpId plus a start and end
 * date in the path, with the three fetch flags as query values.
 */
package com.mibeza.transportlibrary.network;

import io.reactivex.Observable;

import com.mibeza.transportlibrary.models.TripContact;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.network.request.TripStatusRequest;
import com.mibeza.transportlibrary.network.response.AppVersionResponse;
import com.mibeza.transportlibrary.network.response.CommonResponse;
import com.mibeza.transportlibrary.network.response.TodayTripResponse;
import com.mibeza.transportlibrary.network.response.TripDetailResponse;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EmployeeWebApi {
    static final class EmployeeWebApiHolder {
        static final EmployeeWebApi.EmployeeWebApiHolder INSTANCE = new EmployeeWebApi.EmployeeWebApiHolder();
        private EmployeeWebApiHolder() {

        }
    }

    /**
     * Interface constant, set once by initialize() when the interface is initialised.
     */
    boolean initialized = initialize();

    // Loads the holder class when the interface is initialised.
    static boolean initialize() {
        EmployeeWebApiHolder holder = EmployeeWebApiHolder.INSTANCE;
        return true;
    }

    @GET("https://api.transport.example/ /appVersionDetails/getAllAppVersionDetailsByAppNameAndPlatform/{appName}/{appPlatform}")
    Observable<Response<AppVersionResponse>> getAppVersion(@Path("appName") String appName, @Path("appPlatform") String appPlatform);

    /**
     * The credentials map is serialised by the converter as the request body, and the reply body
     * is untyped.
     */
    @POST("https://api.transport.example/ /login/EmployeeLogin")
    Observable<Response<Object>> login(@Body HashMap<String, String> credentials);

    /**
     * Unlike the driver version, the employee id is a path segment and there is no driverId query.
     */
    @GET("https://api.transport.example/trip-microsrv/tripManagement/getEmployeeTripList/{riderEmpId}/{startDate}/{endDate}")
    Observable<Response<TodayTripResponse>> todayTrips(@Path("riderEmpId") String riderEmpId, @Path("startDate") String startDate,
                                                       @Path("endDate") String endDate ,
                                                       @Query("fetchRiderDetails") boolean fetchRiderDetails, @Query("fetchDriverDetails") boolean fetchDriverDetails,
                                                       @Query("fetchEventDetails") boolean fetchEventDetails);
    /**
     * Takes no parameters, and the reply is read as an untyped Object.
     */
    @POST("https://api.transport.example/trip-microsrv/trip_polylines")
    Observable<Response<Object>> tripPolyLines();

    /**
     * tripHistoryEmp and tripHistory declare the same path, parameters and return type, so either
     * one produces the same request.
     */
    @GET("https://api.transport.example/trip-microsrv/tripManagement/getTripHistoryByEmployeeId/{riderEmpId}/{startDate}/{endDate}")
    Observable<Response<Object>> tripHistoryEmp(@Path("riderEmpId") String riderEmpId,
                                                @Path("startDate") String startDate,
                                                @Path("endDate") String endDate,
                                                @Query("fetchRiderDetails") boolean fetchRiderDetails,
                                                @Query("fetchDriverDetails") boolean fetchDriverDetails,
                                                @Query("fetchEventDetails") boolean fetchEventDetails);

    @GET("https://api.transport.example/trip-microsrv/tripManagement/getTripHistoryByEmployeeId/{riderEmpId}/{startDate}/{endDate}")
    Observable<Response<Object>> tripHistory(@Path("riderEmpId") String riderEmpId,
                                             @Path("startDate") String startDate,
                                             @Path("endDate") String endDate,
                                             @Query("fetchRiderDetails") boolean fetchRiderDetails,
                                             @Query("fetchDriverDetails") boolean fetchDriverDetails,
                                             @Query("fetchEventDetails") boolean fetchEventDetails);
    /**
     * Same endpoint as the driver profile update, but here the body is a TripContact.
     */
    @PUT("https://api.transport.example/ /userManagement/updateUserById/{userId}")
    Observable<Response<CommonResponse>> updateUserDetails(@Path("userId") String userId,
                                                           @Body TripContact tripContact);
    @GET("https://api.transport.example/trip-microsrv/tripManagement/getTripDetailsById/{tripId}")
    Observable<Response<TripDetailResponse>> tripDetailsResponse(@Path("tripId") String tripId,
                                                                 @Query("fetchRiderDetails") boolean fetchRiderDetails, @Query("fetchDriverDetails") boolean fetchDriverDetails,
                                                                 @Query("fetchEventDetails") boolean fetchEventDetails);
    /**
     * changeTripStatus is overloaded on its body type; both forms PUT to the same endpoint, with
     * either a TripStatusRequest or a full Trip serialised as the body.
     */
    @PUT("https://api.transport.example/trip-microsrv/tripManagement/updateTripDetails")
    Observable<Response<CommonResponse>> changeTripStatus(@Body TripStatusRequest status);
    @PUT("https://api.transport.example/trip-microsrv/tripManagement/updateTripDetails")
    Observable<Response<CommonResponse>> changeTripStatus(@Body Trip trip);

    /**
     * A GET keyed only by userId.
     */
    @GET("https://api.transport.example/ /userManagement/logout/{userId}")
    Observable<Response<CommonResponse>> logout(@Path("userId") String userId);
}
