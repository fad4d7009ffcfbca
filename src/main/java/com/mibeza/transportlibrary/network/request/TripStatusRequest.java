package com.mibeza.transportlibrary.network.request;

/**
 * Body of an employee's trip status change.
 */
public class TripStatusRequest {
    private String tripId;
    private String status;

    public TripStatusRequest(String tripId, String status) {
        this.tripId = tripId;
        this.status = status;
    }
}
