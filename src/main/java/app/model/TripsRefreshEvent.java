package app.model;

/**
 * Posted on RxBus to make the open trip list reload.
 */
public class TripsRefreshEvent {
}
