package com.mibeza.transportapp.fcm.model;

/**
 * A change to a trip, from a push message or from the driver's own status update.
 */
public class TripUpdate {
    private String tripId;
    private TripStatus status;

    public String getTripId() { return tripId; }
    public void setTripId(String tripId) { this.tripId = tripId; }

    public TripStatus getStatus() { return status; }
    public void setStatus(TripStatus status) { this.status = status; }
}
