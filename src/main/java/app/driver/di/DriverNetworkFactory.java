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
 * Factory for the repository binding. The field named repository holds the DriverNetworkModule,
 * not a repository.
 */
public final class DriverNetworkFactory implements Factory<DriverRepository> {
    private final DriverNetworkModule repository;
    private final Provider<DriverWebApi> driverWebApiProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Scheduler> observerProvider;
    private final Provider<Scheduler> backgroundProvider;
    private final Provider<PreferenceStore> prefsProvider;

    /**
     * provider3 must supply the "observer" scheduler and provider4 the "background" one. Both are
     * Provider<Scheduler>, so swapping them still compiles but exchanges the schedulers handed to
     * DriverRepositoryImpl.
     */
    public DriverNetworkFactory(DriverNetworkModule driverNetworkModule, Provider<DriverWebApi> provider, Provider<Gson> provider2, Provider<Scheduler> provider3, Provider<Scheduler> provider4, Provider<PreferenceStore> provider5) {
        this.repository = driverNetworkModule;
        this.driverWebApiProvider = provider;
        this.gsonProvider = provider2;
        this.observerProvider = provider3;
        this.backgroundProvider = provider4;
        this.prefsProvider = provider5;
    }

    public static DriverRepository proxyProvideDriverNetwork(DriverNetworkModule instance, DriverWebApi driverWebApi, Gson gson, Scheduler observer, Scheduler background, PreferenceStore prefs) {
        DriverRepository driverRepository = instance.provideDriverNetworkRepository(driverWebApi, gson, observer, background, prefs);
        Preconditions.checkNotNull(driverRepository, "Cannot return null from a non-@Nullable @Provides method");
        return (DriverRepository) driverRepository;
    }

    /**
     * Takes the same arguments as the constructor, in the same order.
     */
    public static DriverNetworkFactory create(DriverNetworkModule driverNetworkModule, Provider<DriverWebApi> provider, Provider<Gson> provider2, Provider<Scheduler> provider3, Provider<Scheduler> provider4, Provider<PreferenceStore> provider5) {
        return new DriverNetworkFactory(driverNetworkModule, provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public DriverRepository get() {
        // Does no caching itself. Each get() creates a DriverRepositoryImpl, so single-instance
        // behavior relies on scoping where this factory is used.
        return proxyProvideDriverNetwork(this.repository, (DriverWebApi) this.driverWebApiProvider.get(), (Gson) this.gsonProvider.get(), (Scheduler) this.observerProvider.get(), (Scheduler) this.backgroundProvider.get(), (PreferenceStore) this.prefsProvider.get());
    }
}
