/*
 * Runs as a started and bound Android service that listens for location fixes and posts every new
 * fix to AppEventBus. While tracking is on, it also sends location-update events with a heading to
 * a GeofenceHelper for the current trip. The trip and the tracking flag live in the companion
 * object, so setTrip must run before binding: onBind and onRebind open the helper with the trip's
 * id. Stop, end and update events all go through that helper, which is created on bind and closed
 * on unbind or destroy. Changes to the GPS provider stop or restart updates and post a
 * GpsStatusEvent.
 */
package com.mibeza.transportlibrary.network

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.transport.common.model.GpsStatusEvent
import com.mibeza.transportlibrary.models.Trip
import app.transport.common.util.event.AppEventBus
import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs
import kotlin.math.atan

class LocationChangeService : Service(), LocationListener, CabDataListener {

    /**
     * Last position sent while tracking; 0.0, 0.0 means none yet, and both values change only
     * inside the tracking branch of onLocationChanged.
     */
    private var lastLatitude: Double = 0.0
    private var lastLongitude: Double = 0.0
    private val TAG = LocationChangeService::class.java.simpleName
    private val binder = LocalBinder()
    /**
     * Null until the first bind, and every event goes through tracker?.run, so nothing is sent
     * before then.
     */
    private var tracker: GeofenceHelper? = null

    inner class LocalBinder : Binder() {
        fun getService(): LocationChangeService = this@LocationChangeService
    }



    override fun onCabDataReceived(value: Double, distance: Double, travelTime: Double, cabMilSec: String) {

    }
    /**
     * Sends the raw Location to event bus subscribers whether or not tracking is on.
     */
    private fun notifyNewData(location: Location) {
        AppEventBus.instance.post(location)
    }

    fun startTracking(trip: Trip, shouldTrack: Boolean) {
        // Stored in the companion object, so onStartCommand and onProviderEnabled read these
        // values again later.
        currentTrip = trip
        tracking = shouldTrack
        val locManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        try {
            val locationCriteria = Criteria()
            locationCriteria.accuracy = Criteria.ACCURACY_LOW
            locationCriteria.powerRequirement = Criteria.NO_REQUIREMENT
            locationCriteria.isAltitudeRequired = false
            locationCriteria.isSpeedRequired = true
            locationCriteria.isCostAllowed = true
            locationCriteria.isBearingRequired = false
            locationCriteria.horizontalAccuracy = Criteria.ACCURACY_HIGH
            locationCriteria.verticalAccuracy = Criteria.ACCURACY_HIGH

            // Without fine location permission the method returns without registering, and the
            // trip and flag stored above stay set.
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            // Two registrations share this listener, GPS directly and the best provider for the
            // criteria, each limited to one update per 10000 ms and 6 m.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 6f, this)
            locManager.requestLocationUpdates(10000, 6f, locationCriteria, this, null)
        } catch (e: Exception) {
            // Registration failures are only printed, not rethrown.
            e.printStackTrace()
        }

    }

    fun stopTracking(removeAllUpdates: Boolean) {



        tracker?.run {
            // Sends a stop event with zero coordinates; the tracking flag itself is left
            // unchanged.
            postEvent(GeofenceHelper.trackingStop(), currentTrip.tripId!!, currentTrip.vehicle.number!!, 0.0, 0.0, LocationChangeService.tracking, 0.0)
        }
        // onProviderDisabled passes false, which keeps the listener registered so
        // onProviderEnabled can still arrive and restart tracking.
        if (removeAllUpdates) {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
        }
    }


    /**
     * Started from the base activity: listens for GPS fixes, keeping the current trip and tracking
     * state.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startTracking(currentTrip, tracking)
        // START_STICKY asks the system to restart the service if it is killed; the trip and flag
        // come from the companion object, not from the intent.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        // tripId!! throws unless setTrip has supplied a trip with an id.
        tracker = GeofenceHelper(this, true, currentTrip.tripId!!)
        return binder
    }



    override fun onDestroy() {
        Log.d(TAG, "onDestroy ")
        // An end event is sent only if tracking is still on; onUnbind clears the flag after
        // sending its own end event.
        if (tracking) {
            tracker?.run {
                postEvent(GeofenceHelper.trackingEnd(), currentTrip.tripId!!, currentTrip.vehicle.number!!, 0.0, 0.0, LocationChangeService.tracking, 0.0)
            }
        }
        tracker?.close()
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
        super.onDestroy()
    }


    override fun onLocationChanged(location: Location?) {

        val current = Location("")
        val latitude = location?.latitude
        val longitude = location?.longitude
        val last = Location("")
        last.setLatitude(lastLatitude)
        last.setLongitude(lastLongitude)
        // A null location throws here, because latitude is asserted non-null.
        current.setLatitude(latitude!!)
        current.setLongitude(longitude!!)

        // A fix at the same coordinates as the last tracked one is dropped, including from the
        // event bus; while not tracking, the stored position stays 0.0, 0.0, so only a fix at
        // exactly that point is dropped.
        if (latitude == lastLatitude && longitude == lastLongitude) {
            return
        }
        notifyNewData(location!!)


        if (tracking) {
            Toast.makeText(this, "Location Changed : $latitude  $longitude", Toast.LENGTH_SHORT).show()

            // The first tracked fix has no previous one to take a bearing from.
            val angle = if (lastLatitude == 0.0 && lastLongitude == 0.0) 0f else bearingBetween(LatLng(lastLatitude, lastLongitude), LatLng(latitude, longitude))
            Log.d("angle Prev Location", "Previous Location : $lastLatitude  $lastLongitude")
            Log.d("angle current Location", "current Location : $latitude  $longitude")
            Log.d("angle", "" + angle)

            tracker?.run {
                postEvent(GeofenceHelper.locationUpdate(), currentTrip.tripId!!, currentTrip.vehicle.number!!, latitude, longitude, LocationChangeService.tracking, angle.toDouble())
            }
            // Stored only after the bearing is taken, so the next fix is measured from this one.
            lastLatitude = latitude
            lastLongitude = longitude
        }
    }

    /**
     * Only the GPS provider affects tracking; other providers are ignored.
     */
    override fun onProviderDisabled(provider: String) {
        if (provider == LocationManager.GPS_PROVIDER) {
            stopTracking(false)
            postStatus(false)
        }
    }

    override fun onProviderEnabled(provider: String) {
        if (provider == LocationManager.GPS_PROVIDER) {
            startTracking(currentTrip, tracking)
            postStatus(true)
        }
    }

    override fun onRebind(intent: Intent) {
        Log.d(TAG, "onRebind ")
        tracker = GeofenceHelper(this, true, currentTrip.tripId!!)
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        if (provider == LocationManager.GPS_PROVIDER) {
            // Any status other than 0 (out of service) is posted as enabled, so a temporarily
            // unavailable provider counts as enabled.
            postStatus(status != 0)
        }
    }

    override fun onUnbind(intent: Intent): Boolean {

        Log.d(TAG, "onUnbind ")
        if (tracking) {
            tracker?.run {
                postEvent(GeofenceHelper.trackingEnd(), currentTrip.tripId!!, currentTrip.vehicle.number!!, 0.0, 0.0, LocationChangeService.tracking, 0.0)
            }
        }
        tracker?.close()
        // Cleared after the end event, so later fixes go only to the event bus until startTracking
        // sets the flag again.
        tracking = false
        // Returning true makes later binds call onRebind, which opens a new tracker.
        return true
    }

    private fun postStatus(enabled: Boolean) {
        val event = GpsStatusEvent()
        event.enabled = enabled
        AppEventBus.instance.post(event)
    }
    //Tracking angle logic

    private fun bearingBetween(start: LatLng, end: LatLng): Float {
        // Returns the heading clockwise from north in degrees. The atan of the longitude
        // difference over the latitude difference gives the angle inside a quadrant, and each
        // branch adds that quadrant's offset. For example, from (10.0, 20.0) to (10.001, 20.001)
        // gives 45. Moving due east keeps latitude equal, so deltaX is 0, atan of infinity is 90,
        // and the second branch returns 90.
        val deltaX = abs(start.latitude - end.latitude)
        val deltaY = abs(start.longitude - end.longitude)

        //get into correct quadrant and add bearing
        if (start.latitude < end.latitude && start.longitude < end.longitude) {
            return Math.toDegrees(atan(deltaY / deltaX)).toFloat()
        } else if (start.latitude >= end.latitude
            && start.longitude < end.longitude) {
            // South-east: from (10.001, 20.0) to (10.0, 20.001) gives 90 - 45 + 90 = 135.
            return (90 - Math.toDegrees(atan(deltaY / deltaX)) + 90).toFloat()
        } else if (start.latitude >= end.latitude
            && start.longitude >= end.longitude) {
            // South-west adds 180, which gives 225 when both differences are equal.
            return (180 + Math.toDegrees(atan(deltaY / deltaX))).toFloat()
        } else if (start.latitude < end.latitude
            && start.longitude >= end.longitude) {
            // North-west gives 90 - 45 + 270 = 315 when both differences are equal.
            return (90 - Math.toDegrees(atan(deltaY / deltaX)) + 270).toFloat()
        }
        return -1f
    }

    companion object {
        /**
         * Shared by every instance of the service in the process, so setTrip can set the trip
         * before the service is created or bound.
         */
        private var tracking = false
        private var currentTrip = Trip()

        /**
         * Sets the trip whose events the tracker sends; call it before binding.
         */
        fun setTrip(trip: Trip) {
            currentTrip = trip
        }
    }
}
