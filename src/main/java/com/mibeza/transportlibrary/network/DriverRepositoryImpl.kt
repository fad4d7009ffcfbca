/*
 * Implements DriverRepository on top of DriverWebApi with RxJava: each request runs on the
 * background scheduler and its results are delivered on the observer scheduler. Most calls share
 * one success path: checkResponse, then clearing stored user data and notifying SessionManager on
 * the session-expired code, then giving onSuccess either the body or the error body parsed with
 * Gson into the same type. When neither body exists, the no-content and bad-gateway codes are
 * thrown as ServerFailureException and ClassCastException, which the per-call error handlers turn
 * back into CommonErrorResponse codes. The class is also the ResponseHandler whose Gson those
 * handlers use.
 */
package com.mibeza.transportlibrary.network

import app.core.AppConstants
import com.common.data.util.session.SessionManager
import transport.mobile.common.prefs.PreferenceStore
import com.mibeza.transportlibrary.models.DriverUser
import com.mibeza.transportlibrary.models.GeofenceNotification
import com.mibeza.transportlibrary.models.Trip
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.mibeza.transportlibrary.network.response.AppVersionResponse
import com.mibeza.transportlibrary.network.response.CommonErrorResponse
import com.mibeza.transportlibrary.network.response.CommonResponse
import com.mibeza.transportlibrary.network.response.DriverLoginResponse
import com.mibeza.transportlibrary.network.response.TodayTripResponse
import com.mibeza.transportlibrary.network.response.TripDetailResponse
import com.mibeza.transportlibrary.network.response.TripHistoryResponse
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named

/**
 * Gson is passed to the ResponseHandler superclass and also kept here for parsing error bodies.
 * The two Named schedulers decide where the request runs (background) and where the callbacks run
 * (observer).
 */
class DriverRepositoryImpl @Inject constructor(
    private val driverWebApi: DriverWebApi,
    private val gson: Gson,
    @Named("observer") private val observerScheduler: Scheduler,
    @Named("background") private val backgroundScheduler: Scheduler,
    private val prefs: PreferenceStore
) : DriverRepository, ResponseHandler(gson) {

    /**
     * Logs the driver in with a mobile number and OTP. The access token from the response headers
     * is stored before the caller's onSuccess runs, so the token is already in prefs when the
     * caller reacts.
     */
    override fun login(
        mobileNo: String, otp: String, onSuccess: Consumer<DriverLoginResponse>,
        onError: Consumer<CommonErrorResponse>
    ): Disposable {
        // The success lambda is wrapped by createResponseCallback from ResponseHandler, and
        // DriverLoginErrorHandler is the error consumer that builds the CommonErrorResponse for
        // onError.
        return driverWebApi.driverLogin(mobileNo, otp)
            .subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe(createResponseCallback<DriverLoginResponse>({ response ->
                if (response.code() == AppConstants.instance.successCode) {
                    val headers = response.headers()
                    // The token is saved only on the success code and only when the header is
                    // present; otherwise setAccessToken is not called and prefs keep whatever
                    // token they had.
                    val accessToken = headers["access-token"]
                    if (accessToken != null) {
                        prefs.setAccessToken(accessToken)
                    }
                }
                // The body takes priority over the error body; when neither is present, this
                // lambda sends nothing to the caller.
                if (response.body() != null) {
                    onSuccess.accept(response.body() as DriverLoginResponse)
                } else if (response.errorBody() != null) {
                    // The error body is parsed into DriverLoginResponse and still handed to
                    // onSuccess, so callers must inspect its contents to tell a failure from a
                    // success. errorBody().string() consumes the stream, so it is read only once.
                    onSuccess.accept(
                        gson.fromJson(
                            response.errorBody()!!.string(),
                            DriverLoginResponse::class.java
                        )
                    )
                }
            }), DriverLoginErrorHandler(
                this,
                onError
            ))
    }

    /**
     * Requests an OTP for the number and follows the common pattern: checkResponse, session-expiry
     * handling, then the body, the parsed error body, or one of two status-code exceptions.
     */
    override fun sendOtp(
        mobileNo: String,
        onSuccess: Consumer<CommonResponse>,
        onError: Consumer<CommonErrorResponse>
    ): Disposable {
        // subscribeOn runs the request on the background scheduler, and observeOn moves the
        // success lambda and SendOtpErrorHandler onto the observer scheduler.
        return driverWebApi.sendOtp(mobileNo).subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe({ response ->
                checkResponse(response)
                // an expired session clears the stored user data
                if (response.code() == AppConstants.instance.sessionExpiredCode) {
                    prefs.clearUserData()
                    // Called after the preferences are cleared, so anything it triggers sees them
                    // empty. Processing then continues below, so the same response is still
                    // delivered to onSuccess or turned into an exception.
                    SessionManager.onSessionExpired(AppConstants.instance.sessionExpiredCode.toString())
                }
                // Branch order decides the outcome: the body, then the error body, then the
                // no-content code, then the bad-gateway code. A response with no bodies and any
                // other code produces no callback at all.
                if (response.body() != null) {
                    onSuccess.accept(response.body() as CommonResponse)
                } else if (response.errorBody() != null) {
                    // Only JsonParseException is caught. If the error body is not JSON, the caller
                    // still gets a success callback, carrying a CommonErrorResponse with the
                    // server error code and the connection message.
                    try {
                        onSuccess.accept(
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                CommonResponse::class.java
                            ) as CommonResponse
                        )
                    } catch (e: JsonParseException) {
                        onSuccess.accept(
                            CommonErrorResponse(
                                AppConstants.instance.serverErrorCode,
                                "Could not able to connect to server"
                            )
                        )
                    }
                } else if (response.code() == AppConstants.instance.noContentCode) {
                    // Reached only when there is no body and no error body. SendOtpErrorHandler
                    // maps ServerFailureException to the no-content code with an empty message.
                    throw ServerFailureException()
                } else if (response.code() == AppConstants.instance.badGatewayCode) {
                    // Used as a signal rather than a real cast failure: the handler maps any
                    // ClassCastException to the bad-gateway code and its server-down message.
                    throw ClassCastException()
                }
            }, SendOtpErrorHandler(this, onError))
    }

    /**
     * Logs out the stored user. The userId is read from prefs when this method is called, not when
     * the request runs. A missing user or userId throws NullPointerException from this call
     * itself, before anything is subscribed, so onError is not reached.
     */
    override fun logout(
        onSuccess: Consumer<CommonResponse>,
        onError: Consumer<CommonErrorResponse>
    ): Disposable {
        return driverWebApi.logout(prefs.user?.userId
            ?: throw java.lang.NullPointerException())
            .subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe({ response ->
                checkResponse(response)
                // an expired session clears the stored user data
                if (response.code() == AppConstants.instance.sessionExpiredCode) {
                    prefs.clearUserData()
                    SessionManager.onSessionExpired(AppConstants.instance.sessionExpiredCode.toString())
                }
                if (response.body() != null) {
                    onSuccess.accept(response.body() as CommonResponse)
                } else if (response.errorBody() != null) {
                    try {
                        onSuccess.accept(
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                CommonResponse::class.java
                            ) as CommonResponse
                        )
                    } catch (e: JsonParseException) {
                        onSuccess.accept(
                            CommonErrorResponse(
                                AppConstants.instance.serverErrorCode,
                                "Could not able to connect to server"
                            )
                        )
                    }
                } else if (response.code() == AppConstants.instance.noContentCode) {
                    throw ServerFailureException()
                } else if (response.code() == AppConstants.instance.badGatewayCode) {
                    throw ClassCastException()
                }
            }, LogoutErrorHandler(this, onError))
    }

    /**
     * Sends the whole Trip to the status endpoint. Response handling matches sendOtp, with
     * TripStatusErrorHandler as the error consumer.
     */
    override fun changeTripStatus(
        trip: Trip,
        onSuccess: Consumer<CommonResponse>,
        onError: Consumer<CommonErrorResponse>
    ): Disposable {
        return driverWebApi.changeTripStatus(trip)
            .subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe({ response ->
                checkResponse(response)
                // an expired session clears the stored user data
                if (response.code() == AppConstants.instance.sessionExpiredCode) {
                    prefs.clearUserData()
                    SessionManager.onSessionExpired(AppConstants.instance.sessionExpiredCode.toString())
                }
                if (response.body() != null) {
                    onSuccess.accept(response.body() as CommonResponse)
                } else if (response.errorBody() != null) {
                    try {
                        onSuccess.accept(
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                CommonResponse::class.java
                            ) as CommonResponse
                        )
                    } catch (e: JsonParseException) {
                        onSuccess.accept(
                            CommonErrorResponse(
                                AppConstants.instance.serverErrorCode,
                                "Could not able to connect to server"
                            )
                        )
                    }
                } else if (response.code() == AppConstants.instance.noContentCode) {
                    // Same exception signalling as sendOtp, and TripStatusErrorHandler performs
                    // the mapping back to codes.
                    throw ServerFailureException()
                } else if (response.code() == AppConstants.instance.badGatewayCode) {
                    throw ClassCastException()
                }
            }, TripStatusErrorHandler(this, onError))
    }

    /**
     * Same flow as changeTripStatus against the employee trip status endpoint, with failures
     * reported through EmployeeTripStatusErrorHandler.
     */
    override fun changeEmployeeTripStatus(
        trip: Trip,
        onSuccess: Consumer<CommonResponse>,
        onError: Consumer<CommonErrorResponse>
    ): Disposable {
        return driverWebApi.changeEmployeeTripStatus(trip)
            .subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe({ response ->
                checkResponse(response)
                // an expired session clears the stored user data
                if (response.code() == AppConstants.instance.sessionExpiredCode) {
                    prefs.clearUserData()
                    SessionManager.onSessionExpired(AppConstants.instance.sessionExpiredCode.toString())
                }
                if (response.body() != null) {
                    onSuccess.accept(response.body() as CommonResponse)
                } else if (response.errorBody() != null) {
                    try {
                        onSuccess.accept(
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                CommonResponse::class.java
                            ) as CommonResponse
                        )
                    } catch (e: JsonParseException) {
                        onSuccess.accept(
                            CommonErrorResponse(
                                AppConstants.instance.serverErrorCode,
                                "Could not able to connect to server"
                            )
                        )
                    }
                } else if (response.code() == AppConstants.instance.noContentCode) {
                    throw ServerFailureException()
                } else if (response.code() == AppConstants.instance.badGatewayCode) {
                    throw ClassCastException()
                }
            }, EmployeeTripStatusErrorHandler(this, onError))
    }

    /**
     * Fetches one trip by id. The body or the parsed error body is delivered as a
     * TripDetailResponse, and failures go through TripDetailsErrorHandler.
     */
    override fun getTripDetails(
        tripId: String, onSuccess: Consumer<TripDetailResponse>,
        onError: Consumer<CommonErrorResponse>
    ): Disposable {
        return driverWebApi.tripDetailsResponse(tripId, true, true, false)
            .subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe({ response ->
                checkResponse(response)
                // an expired session clears the stored user data
                if (response.code() == AppConstants.instance.sessionExpiredCode) {
                    prefs.clearUserData()
                    SessionManager.onSessionExpired(AppConstants.instance.sessionExpiredCode.toString())
                }
                if (response.body() != null) {
                    onSuccess.accept(response.body() as TripDetailResponse)
                } else if (response.errorBody() != null) {
                    try {
                        onSuccess.accept(
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                TripDetailResponse::class.java
                            ) as TripDetailResponse
                        )
                    } catch (e: JsonParseException) {
                        onSuccess.accept(
                            CommonErrorResponse(
                                AppConstants.instance.serverErrorCode,
                                "Could not able to connect to server"
                            ) as TripDetailResponse
                        )
                    }
                } else if (response.code() == AppConstants.instance.noContentCode) {
                    throw ServerFailureException()
                } else if (response.code() == AppConstants.instance.badGatewayCode) {
                    throw ClassCastException()
                }
            }, TripDetailsErrorHandler(this, onError))
    }

    /**
     * Fetches history between startDate and endDate, filtered by status, which may be null. The
     * three boolean flags are fixed and passed through unchanged.
     */
    override fun getTripHistory(
        startDate: String, endDate: String, status: String?, pageIndex: Int,
        onSuccess: Consumer<TripHistoryResponse>,
        onError: Consumer<CommonErrorResponse>
    ): Disposable {
        // The user id comes from prefs, and a missing one throws NullPointerException
        // synchronously, before the request is built.
        return driverWebApi.tripHistory(
            startDate, endDate, prefs.user?.userId
                ?: throw java.lang.NullPointerException(), status, true, true, false
        )
                .subscribeOn(backgroundScheduler)
                .observeOn(observerScheduler)
                .subscribe({ response ->
                    checkResponse(response)
                    // an expired session clears the stored user data
                    if (response.code() == AppConstants.instance.sessionExpiredCode) {
                        prefs.clearUserData()
                        SessionManager.onSessionExpired(AppConstants.instance.sessionExpiredCode.toString())
                    }
                    if (response.body() != null) {
                        onSuccess.accept(response.body() as TripHistoryResponse)
                    } else if (response.errorBody() != null) {
                        try {
                            onSuccess.accept(
                                gson.fromJson(
                                    response.errorBody()!!.string(),
                                    TripHistoryResponse::class.java
                                ) as TripHistoryResponse
                            )
                        } catch (e: JsonParseException) {
                            onSuccess.accept(
                                CommonErrorResponse(
                                    AppConstants.instance.serverErrorCode,
                                    "Could not able to connect to server"
                                ) as TripHistoryResponse
                            )
                        }
                    } else if (response.code() == AppConstants.instance.noContentCode) {
                        // As elsewhere, the no-content code with no bodies becomes a
                        // ServerFailureException, which TripHistoryErrorHandler reports with an
                        // empty message.
                        throw ServerFailureException()
                    } else if (response.code() == AppConstants.instance.badGatewayCode) {
                        throw ClassCastException()
                    }
                }, TripHistoryErrorHandler(this, onError))

    }

    /**
     * Returns nothing, so the subscription's Disposable is not handed back. The request always
     * sends AppConstants.getAppName() and the platform string Android.
     */
    override fun requestAppVersion(
        appName: String, appPlatform: String,
        onSuccess: Consumer<AppVersionResponse>,
        onError: Consumer<CommonErrorResponse>
    ) {
        driverWebApi.getAppVersion(AppConstants.getAppName(), "Android")
            .subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe(createResponseCallback<AppVersionResponse>({ response ->
                if (response.body() != null) {
                    onSuccess.accept(response.body() as AppVersionResponse)
                } else if (response.errorBody() != null) {
                    onSuccess.accept(
                        gson.fromJson(
                            response.errorBody()!!.string(),
                            AppVersionResponse::class.java
                        )
                    )
                }
            }), AppVersionErrorHandler(this, onError))
    }

    /**
     * Posts the GeofenceNotification. Like requestAppVersion, it returns no Disposable and wraps
     * its lambda with createResponseCallback, reporting failures via NotifyEmployeeErrorHandler.
     */
    override fun notifyEmployeeCabIsComing(
        geofenceNotification: GeofenceNotification,
        onSuccess: Consumer<CommonResponse>,
        onError: Consumer<CommonErrorResponse>
    ) {
        driverWebApi.notifyEmployeeCabIsComming(geofenceNotification)
            .subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe(createResponseCallback<CommonResponse>({ response ->
                if (response.body() != null) {
                    onSuccess.accept(response.body() as CommonResponse)
                } else if (response.errorBody() != null) {
                    onSuccess.accept(
                        gson.fromJson(
                            response.errorBody()!!.string(),
                            CommonResponse::class.java
                        )
                    )
                }
            }), NotifyEmployeeErrorHandler(this, onError))
    }

    /**
     * Loads trips between the two dates for the stored user. The user id is resolved eagerly, and
     * a missing one throws before subscribing. Results and failures follow the same path as
     * getTripHistory, with TodayTripsErrorHandler.
     */
    override fun getTodayTrips(
        startDate: String, endDate: String, onSuccess: Consumer<TodayTripResponse>,
        onError: Consumer<CommonErrorResponse>
    ): Disposable {
        return driverWebApi.todayTrips(
            startDate, endDate, true, false, false, prefs.user?.userId
                ?: throw java.lang.NullPointerException()
        )
            .subscribeOn(backgroundScheduler)
            .observeOn(observerScheduler)
            .subscribe({ response ->
                checkResponse(response)
                // an expired session clears the stored user data
                if (response.code() == AppConstants.instance.sessionExpiredCode) {
                    prefs.clearUserData()
                    SessionManager.onSessionExpired(AppConstants.instance.sessionExpiredCode.toString())
                }
                if (response.body() != null) {
                    onSuccess.accept(response.body() as TodayTripResponse)
                } else if (response.errorBody() != null) {
                    try {
                        onSuccess.accept(
                            gson.fromJson(
                                response.errorBody()!!.string(),
                                TodayTripResponse::class.java
                            ) as TodayTripResponse
                        )
                    } catch (e: JsonParseException) {
                        onSuccess.accept(
                            CommonErrorResponse(
                                AppConstants.instance.serverErrorCode,
                                "Could not able to connect to server"
                            ) as TodayTripResponse
                        )
                    }
                } else if (response.code() == AppConstants.instance.noContentCode) {
                    throw ServerFailureException()
                } else if (response.code() == AppConstants.instance.badGatewayCode) {
                    throw ClassCastException()
                }
            }, TodayTripsErrorHandler(this, onError))
    }

    /**
     * handles to update profile information
     */
    override fun updateProfile() {
        // Runs only when a user is stored and reports nothing to callers; the outcome is recorded
        // solely by setting the profile-updated flag.
        if (prefs.user != null) {
            // The stored user is sent as the request body and must be a DriverUser. The null check
            // above covers the user, not its userId, so a user without one throws
            // NullPointerException here.
            driverWebApi.updateUserDetails(
                prefs.user?.userId
                    ?: throw java.lang.NullPointerException(), prefs.user as DriverUser
            ).subscribeOn(backgroundScheduler)
                    .observeOn(observerScheduler)
                    .subscribe({ response ->
                        checkResponse(response)
                        // an expired session clears the stored user data
                        if (response.code() == AppConstants.instance.sessionExpiredCode) {
                            prefs.clearUserData()
                            SessionManager.onSessionExpired(AppConstants.instance.sessionExpiredCode.toString())
                        }
                        if (response.body() != null) {
                            // The flag is set only when the body's status equals the success code;
                            // a body with any other status leaves it unchanged.
                            if ((response.body() as CommonResponse).status == AppConstants.instance.successCode) {
                                prefs.setProfileUpdated(true)
                            }
                        } else if (response.errorBody() != null) {
                            try {
                                val commonResponse =
                                        gson.fromJson(
                                            response.errorBody()!!.string(),
                                            CommonResponse::class.java
                                        ) as CommonResponse
                                // A parsed error body can also set the flag, using the same status
                                // test.
                                if (commonResponse.status == AppConstants.instance.successCode) {
                                    prefs.setProfileUpdated(true)
                                }
                            } catch (e: JsonParseException) {
                                if (CommonErrorResponse(
                                        AppConstants.instance.serverErrorCode,
                                        "Could not able to connect to server"
                                    ).status == AppConstants.instance.successCode
                                ) {
                                    prefs.setProfileUpdated(true)
                                }
                            }
                        } else if (response.code() == AppConstants.instance.noContentCode) {
                            // Unlike the other calls, the error consumer here is ErrorPrinter,
                            // which only prints a stack trace, so no caller is told about
                            // failures.
                            throw ServerFailureException()
                        } else if (response.code() == AppConstants.instance.badGatewayCode) {
                            throw ClassCastException()
                        }
                    }, ErrorPrinter)
        }
    }
}
