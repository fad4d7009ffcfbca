/*
 * Holds four fields with getters only and no setters; phone(), getPhone() and getContactNumber()
 * all return the same phone field.
 */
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

    public String getPhone() { return phone; }

    public String phone() { return phone; }

    public String getContactNumber() { return phone; }

    public String getAddress() { return address; }

    public boolean isOnline() { return online; }
}
