package app.transport.common.model

/**
 * GPS status event posted on AppEventBus: enabled is false when GPS is turned off.
 */
class GpsStatusEvent {
    var enabled: Boolean = false
}
