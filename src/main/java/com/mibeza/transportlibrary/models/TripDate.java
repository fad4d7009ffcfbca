package com.mibeza.transportlibrary.models;

/**
 * A trip time as GsonDateDeserializer builds it, from a date string or a number of epoch seconds;
 * timestamp is in milliseconds.
 */
public class TripDate {
    private Long timestamp;
    private String date;
    private String displayDate;
    private String time;

    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getDisplayDate() { return displayDate; }
    public void setDisplayDate(String displayDate) { this.displayDate = displayDate; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    /**
     * The time alone for today, the date and time for any other day.
     */
    public String getFormattedTime() { return date; }

    /**
     * The day, as the trip history headers show it.
     */
    public String text() { return displayDate; }
}
