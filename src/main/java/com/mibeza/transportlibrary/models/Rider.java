package com.mibeza.transportlibrary.models;

import androidx.databinding.ObservableField;

import com.google.gson.annotations.JsonAdapter;
import com.mibeza.transportlibrary.utils.gsondeserializers.GsonDateDeserializer;

/**
 * One rider of a trip. TripAddressDeserializer groups riders into stops by location name, or by
 * phone when the location has no name.
 */
public class Rider {
    private String employeeId;
    private TripContact contact;
    private Location location;
    private boolean online;
    /**
     * The rider's status label, such as "Checked-In"; getStatus wraps it in an observable.
     */
    private String status;
    @JsonAdapter(GsonDateDeserializer.class)
    private TripDate pickupTime;

    private transient ObservableField<String> statusField;

    public String getEmployeeId() { return employeeId; }

    public TripContact getContact() { return contact; }

    public TripContact contact() { return contact; }

    /**
     * The contact shown on the rider card.
     */
    public TripContact getUser() { return contact; }

    public String getName() { return contact != null ? contact.getFullName() : null; }

    public Location getLocation() { return location; }

    public boolean isOnline() { return online; }

    public ObservableField<String> getStatus() {
        if (statusField == null) {
            statusField = new ObservableField<>(status);
        }
        return statusField;
    }

    public TripDate getPickupTime() { return pickupTime; }

    /**
     * Where the rider is picked up or dropped.
     */
    public static class Location {
        private String name;
        private Double latitude;
        private Double longitude;

        public String getName() { return name; }

        public Double getLatitude() { return latitude; }

        public Double getLongitude() { return longitude; }
    }
}
