/*
 * A list of trips read through data(), plus CommonResponse's status and message.
 */
package com.mibeza.transportlibrary.network.response;

import com.mibeza.transportlibrary.models.Trip;

import java.util.ArrayList;

public class TripHistoryResponse extends CommonResponse {
    private ArrayList<Trip> trips;

    public ArrayList<Trip> data() { return trips; }
}
