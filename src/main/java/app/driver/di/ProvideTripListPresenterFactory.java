/*
 * Dagger Factory for TripListPresenterApi. On each call, get() resolves the repository and the
 * Preferences and passes them to DriverNetworkModule.provideTripListPresenter, so every call
 * builds a new TripListPresenter with its own disposables.
 */
package app.driver.di;

import transport.mobile.common.prefs.Preferences;
import app.driver.trips.TripListPresenterApi;
import com.mibeza.transportlibrary.network.DriverRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideTripListPresenterFactory implements Factory<TripListPresenterApi> {
    private final DriverNetworkModule module;
    private final Provider<DriverRepository> driverNetworkRepositoryProvider;
    private final Provider<Preferences> prefsProvider;

    public ProvideTripListPresenterFactory(DriverNetworkModule module, Provider<DriverRepository> driverNetworkRepositoryProvider, Provider<Preferences> prefsProvider) {
        this.module = module;
        this.driverNetworkRepositoryProvider = driverNetworkRepositoryProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Throws NullPointerException with the given message when the module returns null.
     */
    public static TripListPresenterApi proxyProvideTripListPresenter(DriverNetworkModule instance, DriverRepository driverNetworkRepository, Preferences prefs) {
        TripListPresenterApi tripListPresenterApi = instance.provideTripListPresenter(driverNetworkRepository, prefs);
        Preconditions.checkNotNull(tripListPresenterApi, "Cannot return null from a non-@Nullable @Provides method");
        return tripListPresenterApi;
    }

    @Override
    public TripListPresenterApi get() {
        // The repository is resolved before the preferences, in the module's parameter order.
        return proxyProvideTripListPresenter(module, driverNetworkRepositoryProvider.get(), prefsProvider.get());
    }
}
