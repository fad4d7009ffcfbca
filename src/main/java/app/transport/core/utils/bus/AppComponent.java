package app.transport.core.utils.bus;

import app.core.rx.RxBus;

/**
 * Publishes trip events on {@link RxBus}, the bus the trip lists listen to. tripService is the one
 * instance.
 */
public final class AppComponent {
    public static final AppComponent tripService = new AppComponent();

    private AppComponent() {
    }

    public void publish(Object event) {
        RxBus.INSTANCE.publish(event);
    }
}
