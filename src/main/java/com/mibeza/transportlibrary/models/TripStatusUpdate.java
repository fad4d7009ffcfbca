/*
 * Holds nine fields, each written through its own setter. The class declares no getters, so
 * anything that reads these values must reach the fields directly.
 */
package com.mibeza.transportlibrary.models;

/**
 * One status event sent with a trip update: who changed the status, where, and to what.
 */
public class TripStatusUpdate {
    /**
     * Coordinates are kept as text, so whatever string a setter receives is stored unchanged.
     */
    private String latitude;
    private String longitude;
    private String displayStatus;
    private String displayMessage;
    /**
     * Boxed, so an unset code stays null rather than 0.
     */
    private Integer code;
    private String message;
    private String userId;
    private String driverId;
    private String fullName;

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    public void setDisplayStatus(String displayStatus) { this.displayStatus = displayStatus; }

    public void setDisplayMessage(String displayMessage) { this.displayMessage = displayMessage; }

    public void setCode(Integer code) { this.code = code; }

    public void setMessage(String message) { this.message = message; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setDriverId(String driverId) { this.driverId = driverId; }

    public void setFullName(String fullName) { this.fullName = fullName; }
}
