/*
 * Dagger Factory for HomePresenterApi. On each call, get() resolves the repository and the
 * Preferences and passes them to DriverNetworkModule.provideHomePresenter, which builds a new
 * SettingsPresenter.
 */
package app.driver.di;

import transport.mobile.common.prefs.Preferences;
import app.driver.home.HomePresenterApi;
import com.mibeza.transportlibrary.network.DriverRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideHomePresenterFactory implements Factory<HomePresenterApi> {
    private final DriverNetworkModule module;
    private final Provider<DriverRepository> driverNetworkRepositoryProvider;
    private final Provider<Preferences> prefsProvider;

    public ProvideHomePresenterFactory(DriverNetworkModule module, Provider<DriverRepository> driverNetworkRepositoryProvider, Provider<Preferences> prefsProvider) {
        this.module = module;
        this.driverNetworkRepositoryProvider = driverNetworkRepositoryProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Throws NullPointerException with the given message when the module returns null.
     */
    public static HomePresenterApi proxyProvideHomePresenter(DriverNetworkModule instance, DriverRepository driverNetworkRepository, Preferences prefs) {
        HomePresenterApi homePresenterApi = instance.provideHomePresenter(driverNetworkRepository, prefs);
        Preconditions.checkNotNull(homePresenterApi, "Cannot return null from a non-@Nullable @Provides method");
        return homePresenterApi;
    }

    @Override
    public HomePresenterApi get() {
        // The repository is resolved first and the preferences second, in the module's parameter
        // order.
        return proxyProvideHomePresenter(module, driverNetworkRepositoryProvider.get(), prefsProvider.get());
    }
}
