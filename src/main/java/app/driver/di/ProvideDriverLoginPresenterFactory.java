/*
 * Dagger Factory for DriverLoginContract. On each call, get() pulls the repository and the
 * PreferenceStore from their providers and passes them to
 * DriverNetworkModule.provideDriverLoginPresenter, so every call yields a new presenter. The
 * static proxy holds the module call and the null check.
 */
package app.driver.di;

import transport.mobile.common.prefs.PreferenceStore;
import com.mibeza.transportlibrary.network.DriverRepository;
import com.mibeza.transportlibrary.network.login.DriverLoginContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDriverLoginPresenterFactory implements Factory<DriverLoginContract> {
    private final DriverNetworkModule module;
    private final Provider<DriverRepository> driverNetworkRepositoryProvider;
    private final Provider<PreferenceStore> prefsProvider;

    public ProvideDriverLoginPresenterFactory(DriverNetworkModule module, Provider<DriverRepository> driverNetworkRepositoryProvider, Provider<PreferenceStore> prefsProvider) {
        this.module = module;
        this.driverNetworkRepositoryProvider = driverNetworkRepositoryProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Throws NullPointerException with the given message if the module returns null instead of a
     * presenter.
     */
    public static DriverLoginContract proxyProvideDriverLoginPresenter(DriverNetworkModule instance, DriverRepository driverNetworkRepository, PreferenceStore prefs) {
        DriverLoginContract driverLoginContract = instance.provideDriverLoginPresenter(driverNetworkRepository, prefs);
        Preconditions.checkNotNull(driverLoginContract, "Cannot return null from a non-@Nullable @Provides method");
        return driverLoginContract;
    }

    @Override
    public DriverLoginContract get() {
        // The repository is resolved before the preferences, matching the module's parameter
        // order.
        return proxyProvideDriverLoginPresenter(module, driverNetworkRepositoryProvider.get(), prefsProvider.get());
    }
}
