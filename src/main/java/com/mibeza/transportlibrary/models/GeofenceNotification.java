package com.mibeza.transportlibrary.models;

import java.util.ArrayList;

/**
 * Tells the server that the cab of a trip is near the pickup of the given employees.
 */
public class GeofenceNotification {
    private String tripId;
    private ArrayList<String> employeeIds;

    public GeofenceNotification(String tripId, ArrayList<String> employeeIds) {
        this.tripId = tripId;
        this.employeeIds = employeeIds;
    }

    public String getTripId() { return tripId; }

    public ArrayList<String> getEmployeeIds() { return employeeIds; }
}
