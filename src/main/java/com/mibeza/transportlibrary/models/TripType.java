package com.mibeza.transportlibrary.models;

/**
 * The server's trip type ("pickup" or "drop") and its display text, as GsonTripTypeDeserializer
 * builds them.
 */
public class TripType {
    private String type;
    private String displayType;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getDisplayType() { return displayType; }
    public void setDisplayType(String displayType) { this.displayType = displayType; }
}
