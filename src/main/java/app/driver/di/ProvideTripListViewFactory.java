/*
 * Dagger Factory for TripListView that delegates each get() to DriverModule.provideTripListView.
 * Every call returns a new TripListViewModel, and a null result throws NullPointerException.
 */
package app.driver.di;

import app.driver.trips.TripListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTripListViewFactory implements Factory<TripListView> {
    private final DriverModule module;

    public ProvideTripListViewFactory(DriverModule module) {
        this.module = module;
    }

    public static TripListView proxyProvideTripListView(DriverModule instance) {
        TripListView tripListView = instance.provideTripListView();
        Preconditions.checkNotNull(tripListView, "Cannot return null from a non-@Nullable @Provides method");
        return tripListView;
    }

    @Override
    public TripListView get() {
        return proxyProvideTripListView(module);
    }
}
