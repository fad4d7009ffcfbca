package com.mibeza.transportapp.fcm.model;

/**
 * Trip statuses a push message can report.
 */
public enum TripStatus {
    ACCEPTED, STARTED, ENDED, REJECTED, ASSIGNED
}
