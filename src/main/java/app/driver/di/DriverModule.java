/*
 * Dagger module that maps the driver app's view, view-model and list-item interfaces to concrete
 * classes. Each provider constructs a fresh object with no arguments and no scope, so every
 * injection gets its own instance. The Provide...Factory classes in this package call these
 * methods one to one and reject a null result.
 */
package app.driver.di;

import app.ui.binding.ListItemPresenter;
import app.transport.core.binding.ListItemPresenterImpl;
import app.history.presenter.HistoryView;
import app.driver.home.HomeView;
import tripdetails.viewmodel.TripDatabindingModel;
import app.driver.trips.TripListView;
import app.viewmodel.dashboard.DashboardViewModel;
import app.viewmodel.login.LoginViewModel;
import app.viewmodel.trips.TripDetailViewModel;
import app.viewmodel.trips.TripHistoryViewModel;
import app.viewmodel.trips.TripListViewModel;
import com.mibeza.transportlibrary.network.login.LoginView;
import dagger.Module;
import dagger.Provides;

@Module
public final class DriverModule {
    @Provides
    public final ListItemPresenter provideListItemPresenter() {
        return new ListItemPresenterImpl();
    }

    /**
     * HomeView is fulfilled by DashboardViewModel and TripDatabindingModel by TripDetailViewModel,
     * so screens asking for these interfaces receive those classes.
     */
    @Provides
    public final HomeView provideHomeView() {
        return new DashboardViewModel();
    }

    @Provides
    public final LoginView provideLoginView() {
        return new LoginViewModel();
    }

    @Provides
    public final TripListView provideTripListView() {
        return new TripListViewModel();
    }

    @Provides
    public final TripDatabindingModel provideTripDatabindingModel() {
        return new TripDetailViewModel();
    }

    @Provides
    public final HistoryView provideHistoryView() {
        return new TripHistoryViewModel();
    }
}
