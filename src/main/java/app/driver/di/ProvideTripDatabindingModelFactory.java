/*
 * Dagger Factory for TripDatabindingModel that delegates each get() to
 * DriverModule.provideTripDatabindingModel. Every call returns a new TripDetailViewModel, and a
 * null result throws NullPointerException with the given message.
 */
package app.driver.di;

import tripdetails.viewmodel.TripDatabindingModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTripDatabindingModelFactory implements Factory<TripDatabindingModel> {
    private final DriverModule module;

    public ProvideTripDatabindingModelFactory(DriverModule module) {
        this.module = module;
    }

    public static TripDatabindingModel proxyProvideTripDatabindingModel(DriverModule instance) {
        TripDatabindingModel tripDatabindingModel = instance.provideTripDatabindingModel();
        Preconditions.checkNotNull(tripDatabindingModel, "Cannot return null from a non-@Nullable @Provides method");
        return tripDatabindingModel;
    }

    @Override
    public TripDatabindingModel get() {
        return proxyProvideTripDatabindingModel(module);
    }
}
