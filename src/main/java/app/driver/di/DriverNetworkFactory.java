/*
 * Dagger Factory that builds the DriverRepository. It resolves the web API, Gson, the two
 * schedulers and the preference store from their providers and passes them to
 * DriverNetworkModule.provideDriverNetworkRepository. The constructor and create only store the
 * providers, and nothing is resolved until get() runs. The static proxy method does the module
 * call and the null check, so it can also be used with values already in hand.
 */
package app.driver.di;

import transport.mobile.common.prefs.PreferenceStore;
import com.google.gson.Gson;
import com.mibeza.transportlibrary.network.DriverRepository;
import com.mibeza.transportlibrary.network.DriverWebApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;

/**
 * Factory for the repository binding.
 */
public final class DriverNetworkFactory implements Factory<DriverRepository> {
    private final DriverNetworkModule module;
    private final Provider<DriverWebApi> driverWebApiProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Scheduler> observerProvider;
    private final Provider<Scheduler> backgroundProvider;
    private final Provider<PreferenceStore> prefsProvider;

    /**
     * observerProvider must supply the "observer" scheduler and backgroundProvider the "background"
     * one. Both are Provider<Scheduler>, so swapping them still compiles but exchanges the
     * schedulers handed to DriverRepositoryImpl.
     */
    public DriverNetworkFactory(DriverNetworkModule driverNetworkModule, Provider<DriverWebApi> driverWebApiProvider, Provider<Gson> gsonProvider, Provider<Scheduler> observerProvider, Provider<Scheduler> backgroundProvider, Provider<PreferenceStore> prefsProvider) {
        this.module = driverNetworkModule;
        this.driverWebApiProvider = driverWebApiProvider;
        this.gsonProvider = gsonProvider;
        this.observerProvider = observerProvider;
        this.backgroundProvider = backgroundProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Arguments reach the module in its own parameter order. The method throws
     * NullPointerException with the given message if the module returns null.
     */
    public static DriverRepository proxyProvideDriverNetwork(DriverNetworkModule instance, DriverWebApi driverWebApi, Gson gson, Scheduler observer, Scheduler background, PreferenceStore prefs) {
        DriverRepository driverRepository = instance.provideDriverNetworkRepository(driverWebApi, gson, observer, background, prefs);
        Preconditions.checkNotNull(driverRepository, "Cannot return null from a non-@Nullable @Provides method");
        return driverRepository;
    }

    public static DriverNetworkFactory create(DriverNetworkModule driverNetworkModule, Provider<DriverWebApi> driverWebApiProvider, Provider<Gson> gsonProvider, Provider<Scheduler> observerProvider, Provider<Scheduler> backgroundProvider, Provider<PreferenceStore> prefsProvider) {
        return new DriverNetworkFactory(driverNetworkModule, driverWebApiProvider, gsonProvider, observerProvider, backgroundProvider, prefsProvider);
    }

    @Override
    public DriverRepository get() {
        // All five providers are called on every invocation and nothing is cached here, so each
        // call builds a new DriverRepositoryImpl. Observer must come before background to match
        // the module's named parameters.
        return proxyProvideDriverNetwork(this.module, this.driverWebApiProvider.get(), this.gsonProvider.get(), this.observerProvider.get(), this.backgroundProvider.get(), this.prefsProvider.get());
    }
}
