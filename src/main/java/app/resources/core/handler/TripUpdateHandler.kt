package app.resources.core.handler

import app.core.rx.RxBus
import com.mibeza.transportapp.fcm.model.TripUpdate

/**
 * Hands a trip update from a push message to the open trip lists through [RxBus].
 */
object TripUpdateHandler {
    fun handle(tripUpdate: TripUpdate) {
        RxBus.publish(tripUpdate)
    }
}
