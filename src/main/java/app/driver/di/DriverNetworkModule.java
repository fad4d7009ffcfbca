/*
 * Dagger module that builds DriverRepositoryImpl from the web API, Gson, two named schedulers and
 * the preference store. It then hands that repository to each presenter and view model it
 * provides: login, home, history, trip list and trip details. Every method checks its arguments
 * with Kotlin's non-null parameter checks before constructing anything. The login presenter takes
 * a PreferenceStore, while home, trip list and trip details take a Preferences binding, so the
 * component must bind both types.
 */
package app.driver.di;

import transport.mobile.common.prefs.PreferenceStore;
import transport.mobile.common.prefs.Preferences;
import app.history.presenter.HistoryContract;
import app.history.presenter.TripHistoryPresenter;
import app.driver.home.HomePresenterApi;
import app.driver.home.SettingsPresenter;
import tripdetails.viewmodel.TripDetailsViewModelImpl;
import tripdetails.viewmodel.TripViewModel;
import app.driver.trips.TripListPresenter;
import app.driver.trips.TripListPresenterApi;
import com.google.gson.Gson;
import com.mibeza.transportlibrary.network.DriverRepository;
import com.mibeza.transportlibrary.network.DriverRepositoryImpl;
import com.mibeza.transportlibrary.network.DriverWebApi;
import com.mibeza.transportlibrary.network.login.DriverLoginContract;
import com.mibeza.transportlibrary.network.login.DriverLoginPresenter;
import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;
import javax.inject.Named;
import javax.inject.Singleton;
import kotlin.jvm.internal.Intrinsics;

@Module
public final class DriverNetworkModule {
    @Provides
    @Singleton
    public final DriverRepository provideDriverNetworkRepository(DriverWebApi driverWebApi, Gson gson, @Named("observer") Scheduler observer, @Named("background") Scheduler background, PreferenceStore prefs) {
        Intrinsics.checkParameterIsNotNull(driverWebApi, "driverWebApi");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        Intrinsics.checkParameterIsNotNull(background, "background");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        return new DriverRepositoryImpl(driverWebApi, gson, observer, background, prefs);
    }

    /**
     * Unscoped, so each injection creates a new DriverLoginPresenter around the repository.
     */
    @Provides
    public final DriverLoginContract provideDriverLoginPresenter(DriverRepository driverNetworkRepository, PreferenceStore prefs) {
        Intrinsics.checkParameterIsNotNull(driverNetworkRepository, "driverNetworkRepository");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        return new DriverLoginPresenter(driverNetworkRepository, prefs);
    }

    /**
     * HomePresenterApi is implemented here by SettingsPresenter.
     */
    @Provides
    public final HomePresenterApi provideHomePresenter(DriverRepository driverNetworkRepository, Preferences prefs) {
        Intrinsics.checkParameterIsNotNull(driverNetworkRepository, "driverNetworkRepository");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        return new SettingsPresenter(driverNetworkRepository, prefs);
    }

    /**
     * History receives only the repository and no preferences.
     */
    @Provides
    public final HistoryContract provideHistoryPresenter(DriverRepository driverNetworkRepository) {
        Intrinsics.checkParameterIsNotNull(driverNetworkRepository, "driverNetworkRepository");
        return new TripHistoryPresenter(driverNetworkRepository);
    }

    @Provides
    public final TripListPresenterApi provideTripListPresenter(DriverRepository driverNetworkRepository, Preferences prefs) {
        Intrinsics.checkParameterIsNotNull(driverNetworkRepository, "driverNetworkRepository");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        return new TripListPresenter(driverNetworkRepository, prefs);
    }

    @Provides
    public final TripViewModel provideTripDetailsViewModel(DriverRepository driverNetworkRepository, Preferences prefs) {
        Intrinsics.checkParameterIsNotNull(driverNetworkRepository, "driverNetworkRepository");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        return new TripDetailsViewModelImpl(driverNetworkRepository, prefs);
    }
}
