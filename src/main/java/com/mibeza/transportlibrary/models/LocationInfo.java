package com.mibeza.transportlibrary.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * The driver's profile as the dashboard shows it, with the driver status and the last known
 * location.
 */
public class LocationInfo {
    private String userId;
    private String driverId;
    private String firstName;
    private String lastName;
    private String mobile;
    private String imageUrl;
    private String status;
    private Integer statusCode;
    private Double latitude;
    private Double longitude;

    public String getUserId() { return userId; }

    public String getDriverId() { return driverId; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getMobile() { return mobile; }

    public String getImageUrl() { return imageUrl; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public Integer getStatusCode() { return statusCode; }

    /**
     * The last known location, or null before the first one.
     */
    public LatLng getLatLng() {
        return latitude != null && longitude != null ? new LatLng(latitude, longitude) : null;
    }

    /**
     * Replaces the last known location; a null location leaves it as it is.
     */
    public void update(LatLng latLng) {
        if (latLng != null) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }
    }
}
