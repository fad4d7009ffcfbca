package com.mibeza.transportlibrary.models;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * One stop of a trip: the riders that share a location. name and description are set by
 * TripAddressDeserializer; stop (the 1-based stop number) and badge are set by whoever lists the
 * stops.
 */
public class TripAddress {
    private String name;
    private String description;
    private ArrayList<Rider> riders;
    private int stop;
    private transient Pair<String, Integer> badge;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    /**
     * The address line shown under the stop name.
     */
    public String getAddress() { return description; }

    public ArrayList<Rider> getRiders() { return riders; }
    public void setRiders(ArrayList<Rider> riders) { this.riders = riders; }

    public ArrayList<Rider> riders() { return riders; }

    public int getStop() { return stop; }
    public void setStop(int stop) { this.stop = stop; }

    /**
     * The pickup time of the stop's first rider.
     */
    public TripDate getDate() {
        return riders != null && !riders.isEmpty() ? riders.get(0).getPickupTime() : null;
    }

    /**
     * Label and color resource shown next to the stop.
     */
    public Pair<String, Integer> getBadge() { return badge; }
    public void setBadge(Pair<String, Integer> badge) { this.badge = badge; }
}
