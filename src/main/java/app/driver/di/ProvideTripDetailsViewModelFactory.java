/*
 * Dagger Factory for TripViewModel. On each call, get() resolves the repository and the
 * Preferences and passes them to DriverNetworkModule.provideTripDetailsViewModel, so every call
 * builds a new TripDetailsViewModelImpl.
 */
package app.driver.di;

import transport.mobile.common.prefs.Preferences;
import tripdetails.viewmodel.TripViewModel;
import com.mibeza.transportlibrary.network.DriverRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideTripDetailsViewModelFactory implements Factory<TripViewModel> {
    private final DriverNetworkModule module;
    private final Provider<DriverRepository> driverNetworkRepositoryProvider;
    private final Provider<Preferences> prefsProvider;

    public ProvideTripDetailsViewModelFactory(DriverNetworkModule module, Provider<DriverRepository> driverNetworkRepositoryProvider, Provider<Preferences> prefsProvider) {
        this.module = module;
        this.driverNetworkRepositoryProvider = driverNetworkRepositoryProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Throws NullPointerException with the given message when the module returns null.
     */
    public static TripViewModel proxyProvideTripDetailsViewModel(DriverNetworkModule instance, DriverRepository driverNetworkRepository, Preferences prefs) {
        TripViewModel tripViewModel = instance.provideTripDetailsViewModel(driverNetworkRepository, prefs);
        Preconditions.checkNotNull(tripViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return tripViewModel;
    }

    @Override
    public TripViewModel get() {
        // The providers are resolved in the module's parameter order, repository then preferences.
        return proxyProvideTripDetailsViewModel(module, driverNetworkRepositoryProvider.get(), prefsProvider.get());
    }
}
