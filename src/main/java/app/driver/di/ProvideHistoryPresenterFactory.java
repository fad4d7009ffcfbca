/*
 * Dagger Factory for HistoryContract. On each call, get() resolves the repository provider and
 * passes the result to DriverNetworkModule.provideHistoryPresenter, which builds a new
 * TripHistoryPresenter.
 */
package app.driver.di;

import app.history.presenter.HistoryContract;
import com.mibeza.transportlibrary.network.DriverRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideHistoryPresenterFactory implements Factory<HistoryContract> {
    private final DriverNetworkModule module;
    private final Provider<DriverRepository> driverNetworkRepositoryProvider;

    public ProvideHistoryPresenterFactory(DriverNetworkModule module, Provider<DriverRepository> driverNetworkRepositoryProvider) {
        this.module = module;
        this.driverNetworkRepositoryProvider = driverNetworkRepositoryProvider;
    }

    /**
     * Throws NullPointerException with the given message when the module returns null.
     */
    public static HistoryContract proxyProvideHistoryPresenter(DriverNetworkModule instance, DriverRepository driverNetworkRepository) {
        HistoryContract historyContract = instance.provideHistoryPresenter(driverNetworkRepository);
        Preconditions.checkNotNull(historyContract, "Cannot return null from a non-@Nullable @Provides method");
        return historyContract;
    }

    @Override
    public HistoryContract get() {
        return proxyProvideHistoryPresenter(module, driverNetworkRepositoryProvider.get());
    }
}
