package com.mibeza.transportlibrary.models;

/**
 * Contact details of a rider.
 */
public class TripContact {
    private String fullName;
    private String phone;
    private String address;
    private boolean online;

    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String phone() { return phone; }

    public String getContactNumber() { return phone; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
}
