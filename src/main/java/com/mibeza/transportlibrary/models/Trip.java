package com.mibeza.transportlibrary.models;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.JsonAdapter;
import com.mibeza.transportdriver.R;
import com.mibeza.transportlibrary.utils.gsondeserializers.GsonDateDeserializer;
import com.mibeza.transportlibrary.utils.gsondeserializers.GsonTripTypeDeserializer;
import com.mibeza.transportlibrary.utils.gsondeserializers.TripAddressDeserializer;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.core.AppConstants;
import kotlin.Pair;

/**
 * A trip as the server sends it, with the state the lists and cards keep for it. The trip status
 * text (such as "Driver Assigned") arrives in tripStatus and is shown through the observable that
 * getStatusField and getStatusText both return.
 */
public class Trip implements Comparable<Trip> {
    private String tripId;
    private String tripCode;
    @JsonAdapter(GsonTripTypeDeserializer.class)
    private TripType tripType;
    @JsonAdapter(GsonDateDeserializer.class)
    private TripDate tripDate;
    private String tripStatus;
    private String source;
    private String destination;
    private String summary;
    private String remarks;
    private Vehicle vehicle = new Vehicle();
    /**
     * The riders, sent either as an array of riders or as {"addresses": [{"riders": [...]}]};
     * TripAddressDeserializer groups them into stops.
     */
    @JsonAdapter(TripAddressDeserializer.class)
    private TripAddressWrapper riders;
    private ArrayList<Item> items;
    private ArrayList<TripStatusUpdate> updates;

    private transient ObservableField<String> statusField;
    private final transient ObservableBoolean buttonsVisible = new ObservableBoolean();
    private final transient ObservableBoolean footerVisible = new ObservableBoolean();
    /**
     * Which field matched the history search (an AppConstants retry/attempt value), 0 for none.
     */
    private transient int matchType;
    private transient boolean header;
    private transient LatLng location;
    private transient BaseActivity nextActivity;
    private transient String pickupPhone;
    private transient String dropPhone;

    public String getTripId() { return tripId; }
    public void setTripId(String tripId) { this.tripId = tripId; }

    public String getTripCode() { return tripCode; }


    public TripType tripType() { return tripType; }

    public TripDate getTripDate() { return tripDate; }

    public TripDate date() { return tripDate; }

    public void setDate(TripDate tripDate) { this.tripDate = tripDate; }

    public String getSource() { return source; }

    public String getDestination() { return destination; }

    public String getSummary() { return summary; }

    public String getRemarks() { return remarks; }

    /**
     * The trip type's display text ("Pick Up" or "Drop").
     */
    public String getDetail() { return tripType != null ? tripType.getDisplayType() : null; }

    public Vehicle getVehicle() { return vehicle; }

    public TripAddressWrapper addressWrapper() { return riders; }

    public ArrayList<Item> getItems() { return items; }
    public void setItems(ArrayList<Item> items) { this.items = items; }

    /**
     * The first driver assignment of the trip, or null when it has none.
     */
    public Item getItem() { return items != null && !items.isEmpty() ? items.get(0) : null; }

    public void setUpdates(ArrayList<TripStatusUpdate> updates) { this.updates = updates; }

    /**
     * Created from tripStatus on first use; the same observable is returned afterwards.
     */
    public ObservableField<String> getStatusField() {
        if (statusField == null) {
            statusField = new ObservableField<>(tripStatus);
        }
        return statusField;
    }

    public void setStatusField(ObservableField<String> statusField) {
        this.statusField = statusField;
        this.tripStatus = statusField != null ? statusField.get() : null;
    }

    public ObservableField<String> getStatusText() { return getStatusField(); }

    public ObservableBoolean getButtonsVisible() { return buttonsVisible; }

    public ObservableBoolean getFooterVisible() { return footerVisible; }

    /**
     * Sets the card state from the status before the trip is bound: accept and decline are offered
     * only while the trip is assigned to the driver.
     */
    public void prepare() {
        boolean assigned = AppConstants.getDriverAssignedStatus().equals(getStatusField().get());
        buttonsVisible.set(assigned);
        footerVisible.set(assigned);
    }

    /**
     * True for an accepted, started or completed trip, false for any other status, null without
     * a status.
     */
    public Boolean getStatusFlag() {
        String current = getStatusField().get();
        if (current == null) {
            return null;
        }
        return current.equals(AppConstants.getDriverAcceptedStatus())
                || current.equals(AppConstants.getTripStartedStatus())
                || current.equals(AppConstants.getTripCompletedStatus());
    }

    /**
     * The status label and its color resource; an unknown status gets AppConstants' color pair.
     */
    public Pair<String, Integer> getStatusDisplay() {
        String current = getStatusField().get();
        if (AppConstants.getDriverAssignedStatus().equals(current)) {
            return new Pair<>(AppConstants.getAssignedLabel(), R.color.text_gray);
        } else if (AppConstants.getDriverAcceptedStatus().equals(current)) {
            return new Pair<>(AppConstants.getAcceptedLabel(), R.color.green);
        } else if (AppConstants.getTripStartedStatus().equals(current)) {
            return new Pair<>(AppConstants.getStartedLabel(), R.color.green);
        } else if (AppConstants.getTripCompletedStatus().equals(current)) {
            return new Pair<>(AppConstants.getCompletedLabel(), R.color.green);
        } else if (AppConstants.getDriverRejectedStatus().equals(current)) {
            return new Pair<>(AppConstants.getRejectedLabel(), R.color.red);
        }
        return AppConstants.getColorPair();
    }

    public int getStatusColor() { return getStatusDisplay().getSecond(); }

    public String getTimeText() { return tripDate != null ? tripDate.getFormattedTime() : null; }

    public boolean isDetailsVisible() { return remarks != null && !remarks.isEmpty(); }

    public int getMatchType() { return matchType; }

    public void markMatch(int matchType) { this.matchType = matchType; }

    public boolean isHeader() { return header; }
    public void setHeader(boolean header) { this.header = header; }

    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }

    public BaseActivity getNextActivity() { return nextActivity; }

    public void setPickupPhone(String pickupPhone) { this.pickupPhone = pickupPhone; }

    public void setDropPhone(String dropPhone) { this.dropPhone = dropPhone; }

    /**
     * The names of all riders, separated by ", ".
     */
    public String riderName() {
        if (riders == null || riders.getAddresses() == null) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (TripAddress address : riders.getAddresses()) {
            if (address.getRiders() == null) continue;
            for (Rider rider : address.getRiders()) {
                if (rider.getName() == null) continue;
                if (names.length() > 0) names.append(", ");
                names.append(rider.getName());
            }
        }
        return names.toString();
    }

    public String tripNumber() { return tripId; }

    public String pickupAddress() { return source; }

    /**
     * Trips sort by trip time, earliest first; a trip without a time sorts first.
     */
    @Override
    public int compareTo(Trip other) {
        return Long.compare(timestampOf(this), timestampOf(other));
    }

    private static long timestampOf(Trip trip) {
        return trip.tripDate != null && trip.tripDate.getTimestamp() != null ? trip.tripDate.getTimestamp() : 0L;
    }

    /**
     * The stops of a trip, as TripAddressDeserializer groups its riders.
     */
    public static class TripAddressWrapper {
        private ArrayList<TripAddress> addresses;

        public ArrayList<TripAddress> getAddresses() { return addresses; }
        public void setAddresses(ArrayList<TripAddress> addresses) { this.addresses = addresses; }

        public List<TripAddress> addresses() { return addresses; }
    }

    /**
     * A driver's assignment on the trip and its status for that driver.
     */
    public static class Item {
        private String driverId;
        private String status;
        private LocationInfo driverInfo;

        public String getDriverId() { return driverId; }

        public void setStatus(String status) { this.status = status; }

        public void setDriverInfo(LocationInfo driverInfo) { this.driverInfo = driverInfo; }

        /**
         * A copy for a status update, so that the trip's own item stays as the server sent it.
         */
        public Item copy() {
            Item copy = new Item();
            copy.driverId = driverId;
            copy.status = status;
            copy.driverInfo = driverInfo;
            return copy;
        }
    }

    public static class Vehicle {
        private String number;

        public String getNumber() { return number; }
    }
}
