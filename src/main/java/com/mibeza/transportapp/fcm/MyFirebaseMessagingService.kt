/*
 * Turns trip-related push messages into a TripUpdate for TripUpdateHandler, and stores new push
 * tokens. onMessageReceived reads only the data map: push_type picks the handling, trip_id is
 * copied, and trip_status is matched against the AppConstants values to choose a TripStatus.
 * onNewToken injects prefs from the application's component before saving the token, because prefs
 * stays unset until that call.
 */
package com.mibeza.transportapp.fcm

import app.di.AppComponent
import app.core.AppConstants
import app.resources.core.handler.TripUpdateHandler
import transport.mobile.common.prefs.PreferenceStore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mibeza.transportapp.core.TransportApplication
import com.mibeza.transportapp.fcm.model.TripStatus
import com.mibeza.transportapp.fcm.model.TripUpdate
import javax.inject.Inject

class MyFirebaseMessagingService:FirebaseMessagingService() {
    @Inject
    lateinit var prefs: PreferenceStore

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data
        remoteMessage.getNotification()

        if(remoteMessage.data.containsKey("push_type")){
            // Any push_type other than these three falls through the when and is ignored.
            when(remoteMessage.data["push_type"]){
                "driver_update", "trip_updates", "employee_update"->{
                    val tripUpdate = TripUpdate()
                    tripUpdate.tripId= remoteMessage.data["trip_id"]
                    // If trip_status is absent or matches none of the five constants, status keeps
                    // the value TripUpdate starts with, and the update is still passed on.
                    when(remoteMessage.data["trip_status"]){//check for the status from notification
                        AppConstants.instance.driverAcceptedStatus -> tripUpdate.status = TripStatus.ACCEPTED
                        AppConstants.instance.tripStartedStatus -> tripUpdate.status = TripStatus.STARTED
                        AppConstants.instance.tripCompletedStatus -> tripUpdate.status = TripStatus.ENDED
                        AppConstants.instance.driverRejectedStatus->tripUpdate.status = TripStatus.REJECTED
                        AppConstants.instance.driverAssignedStatus ->tripUpdate.status = TripStatus.ASSIGNED
                    }
                    TripUpdateHandler.handle(tripUpdate)
                }


            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        ((application as TransportApplication).component as AppComponent).inject(this)
        prefs.setFcmToken(token)
        // Clearing the sent flag after saving records that this new token has not yet been sent.
        prefs.setTokenSent(false)
    }

}
