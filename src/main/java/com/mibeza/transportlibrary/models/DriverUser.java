package com.mibeza.transportlibrary.models;

/**
 * The logged-in user as the login response returns it; also the body of the profile update.
 */
public class DriverUser {
    private String userId;
    private String driverId;
    private String firstName;
    private String lastName;
    private String mobile;
    private String userType;
    private String deviceToken;

    public String getUserId() { return userId; }





    public String getUserType() { return userType; }

    public String getDeviceToken() { return deviceToken; }
    public void setDeviceToken(String deviceToken) { this.deviceToken = deviceToken; }
}
