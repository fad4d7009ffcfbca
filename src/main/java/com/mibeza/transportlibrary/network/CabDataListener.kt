package com.mibeza.transportlibrary.network

/**
 * Receives the cab's position data: value, distance, travel time and the cab's time stamp.
 */
interface CabDataListener {
    fun onCabDataReceived(value: Double, distance: Double, travelTime: Double, cabMilSec: String)
}
