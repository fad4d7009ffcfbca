/*
 * Converts errors from DriverRepositoryImpl.logout into a CommonErrorResponse delivered to
 * onError. Network-type exceptions and the repository's own signal exceptions get fixed codes and
 * messages from AppConstants. Any other throwable is printed and logged, and its message is read
 * as JSON via the ResponseHandler's Gson, with a generic server error if that fails.
 */
package com.mibeza.transportlibrary.network

import android.util.Log
import app.core.AppConstants
import com.mibeza.transportlibrary.network.response.CommonErrorResponse
import io.reactivex.functions.Consumer
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * handles logout error event
 */
class LogoutErrorHandler(
    private val responseHandler: ResponseHandler,
    private val onError: Consumer<CommonErrorResponse>
) :
    Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        // A null throwable produces no callback.
        throwable?.let {
            // The first match wins. ServerFailureException becomes the no-content code with an
            // empty message, and ClassCastException becomes the bad-gateway code, mirroring the
            // codes the repository turned into these exceptions.
            val errorResponse: CommonErrorResponse = when (it) {
                is IOException -> CommonErrorResponse(
                    AppConstants.instance.serverErrorCode,
                    "Could not able to connect to server"
                )
                is SocketTimeoutException -> CommonErrorResponse(
                    AppConstants.instance.serverErrorCode,
                    "Could not able to connect to server"
                )
                is ServerFailureException -> CommonErrorResponse(
                    AppConstants.instance.noContentCode,
                    ""
                )
                is ClassCastException -> CommonErrorResponse(
                    AppConstants.instance.badGatewayCode, "Server down, please try again"
                )
                is UnknownHostException -> CommonErrorResponse(
                    AppConstants.instance.serverErrorCode,
                    "Could not able to connect to server"
                )
                else -> {
                    it.printStackTrace()
                    // A null message skips parsing and goes straight to the generic server error.
                    if (it.message != null) {
                        // Parse and cast errors are caught and dropped, and control then reaches
                        // the fallback below.
                        try {
                            Log.d(
                                "response",
                                it.message + " class " + CommonErrorResponse::class.java.name
                            )
                            // Other throwables are parsed from their message as a JSON error body.
                            val commonErrorResponse = responseHandler.getGson()
                                .fromJson(it.message, CommonErrorResponse::class.java) as CommonErrorResponse
                            onError.accept(commonErrorResponse)
                            // Returns from accept itself, skipping the onError call at the end.
                            return
                        } catch (e: Exception) {
                        }

                    }
                    // A null or unparsable message is still reported, as a server error.
                    onError.accept(CommonErrorResponse(AppConstants.instance.serverErrorCode, "Something went wrong, please try again"))
                    return
                }
            }

            onError.accept(errorResponse)
        }

    }
}
