/*
 * Posts tracking events as JSON over OkHttp. postEvent reads the base URL from the stored
 * preferences, builds a body from its own arguments plus the isDriver flag, and enqueues an
 * asynchronous POST whose outcome is only logged or closed. close() sets a flag that makes later
 * postEvent calls return before any request is built. The companion's functions supply event names
 * that callers can pass as event.
 */
package com.mibeza.transportlibrary.network

import android.content.Context
import android.util.Log
import app.resources.base.BaseTransportApplication
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import transport.mobile.common.prefs.PreferenceStore
import java.io.IOException

/**
 * Sends a trip's tracking events to the live-tracking service, at live-tracking/events under the
 * stored base URL. Once closed, further events are dropped.
 */
class GeofenceHelper(private val context: Context, private val isDriver: Boolean, private val tripId: String) {

    private val client = OkHttpClient()
    /**
     * Set by close() and checked only at the start of postEvent, so it never cancels a call that
     * is already enqueued.
     */
    private var closed = false

    fun postEvent(
        event: String, tripId: String, vehicleNumber: String, latitude: Double, longitude: Double,
        tracking: Boolean, angle: Double
    ) {
        // The URL is read again on every event, so a changed URL applies from the next post on. If
        // no URL is stored, the event is dropped without any log.
        val baseUrl = baseUrl()
        if (closed || baseUrl == null) {
            return
        }
        val body = JSONObject()
        body.put("event", event)
        body.put("tripId", tripId)
        body.put("vehicleNumber", vehicleNumber)
        body.put("latitude", latitude)
        body.put("longitude", longitude)
        body.put("tracking", tracking)
        body.put("angle", angle)
        body.put("driver", isDriver)
        val request = Request.Builder()
            .url(baseUrl + "live-tracking/events")
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
            .build()
        // enqueue runs the call on OkHttp's own threads, so postEvent returns at once and the
        // callbacks run later, off the caller's thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(TAG, "tracking event not sent: " + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read, but closing the response releases its connection.
                response.close()
            }
        })
    }

    fun close() {
        closed = true
    }

    /**
     * The stored base URL ending in "/", or null when none is stored.
     */
    private fun baseUrl(): String? {
        // The application object must be a BaseTransportApplication, or this cast throws.
        val app = context.applicationContext as BaseTransportApplication
        val url = PreferenceStore(app.getSharedPreferences(app.preferenceName, Context.MODE_PRIVATE)).getBaseUrl()
            ?: return null
        // A stored "base" becomes "base/", and "base/" is kept as it is, so appending
        // "live-tracking/events" always gives a single separator.
        return if (url.endsWith("/")) url else "$url/"
    }

    companion object {
        private const val TAG = "GeofenceHelper"

        fun locationUpdate() = "location_update"

        fun trackingStop() = "tracking_stop"

        fun trackingEnd() = "tracking_end"
    }
}
