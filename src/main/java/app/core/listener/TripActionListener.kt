package app.core.listener

import com.google.android.gms.maps.model.LatLng

/**
 * Receives the driver's location from the host screen.
 */
interface TripActionListener {
    fun onLocationChanged(latlong: LatLng, accuracy: Float = 0f)
}
