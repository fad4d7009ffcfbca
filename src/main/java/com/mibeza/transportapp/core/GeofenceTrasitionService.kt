package com.mibeza.transportapp.core

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.core.AppConstants
import app.di.AppComponent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.mibeza.transportlibrary.core.ApplicationComponent
import com.mibeza.transportlibrary.models.GeofenceNotification
import com.mibeza.transportlibrary.network.response.CommonErrorResponse
import com.mibeza.transportlibrary.network.response.CommonResponse
import io.reactivex.functions.Consumer

/**
 * Started by the geofences around a trip's pickups. On entering one it tells the server that the
 * cab is coming to those employees: the geofences' request ids are the employee ids, and the trip
 * id is the extra that GeofenceActivity.createGeofencePendingIntent put in.
 */
class GeofenceTrasitionService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val event = if (intent != null) GeofencingEvent.fromIntent(intent) else null
        if (event == null || event.hasError()) {
            Log.d(TAG, "no geofencing event")
        } else if (event.geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            val employeeIds = ArrayList<String>()
            event.triggeringGeofences?.forEach { employeeIds.add(it.requestId) }
            val tripId = intent!!.getStringExtra(AppConstants.getAccessToken())
            val repository = ((application as ApplicationComponent).appComponent as AppComponent).driverRepository()
            repository.notifyEmployeeCabIsComing(GeofenceNotification(tripId, employeeIds),
                Consumer<CommonResponse> { Log.d(TAG, "cab coming sent: " + it.message) },
                Consumer<CommonErrorResponse> { Log.d(TAG, "cab coming not sent: " + it.errorMessage) })
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "GeofenceTransition"
    }
}
