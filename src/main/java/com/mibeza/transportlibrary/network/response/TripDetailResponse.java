/*
 * One trip, plus the status and message from CommonResponse.
 */
package com.mibeza.transportlibrary.network.response;

import com.mibeza.transportlibrary.models.Trip;

public class TripDetailResponse extends CommonResponse {
    private Trip trip;

    public Trip getTrip() { return trip; }
}
