/*
 * Dagger component interface for the driver app. It names the modules that supply the object graph
 * and declares one inject method for each application, service, activity or fragment that takes
 * fields from it. It extends BaseAppComponent, and DaggerAppComponent implements it. The Singleton
 * scope lets scoped bindings be cached once per component instance.
 */
package app.di;

import com.mibeza.transportapp.core.TransportApplication;
import com.mibeza.transportapp.fcm.MyFirebaseMessagingService;
import com.mibeza.transportapp.ui.dashboard.DashboardActivity;
import com.mibeza.transportapp.ui.login.DriverLoginActivity;
import com.mibeza.transportapp.ui.login.SplashActivity;
import com.mibeza.transportapp.ui.tripdetail.TripDetailsActivity;
import com.mibeza.transportapp.ui.triphistory.TripHistoryListingActivity;
import com.mibeza.transportlibrary.network.DriverRepository;

import app.driver.di.DriverModule;
import app.driver.di.DriverNetworkModule;
import app.trip.adapter.TodaysTripFragment;

import dagger.Component;

import transport.mobile.common.di.core.component.BaseAppComponent;
import transport.mobile.common.di.core.module.ApplicationModule;
import transport.mobile.common.di.core.module.CoreModule;
import transport.mobile.common.di.core.module.InterceptorModule;
import transport.mobile.common.di.core.module.NetworkModule;
import transport.mobile.common.di.core.module.RetrofitModule;
import transport.mobile.common.di.core.module.SchedulerModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, DriverModule.class, NetworkModule.class, CoreModule.class,
        DriverNetworkModule.class, InterceptorModule.class, SchedulerModule.class, RetrofitModule.class})
public interface AppComponent extends BaseAppComponent {
    void inject(TransportApplication application);

    void inject(MyFirebaseMessagingService service);

    void inject(DashboardActivity activity);

    void inject(DriverLoginActivity activity);

    void inject(SplashActivity activity);

    void inject(TripDetailsActivity activity);

    void inject(TripHistoryListingActivity activity);

    void inject(TodaysTripFragment fragment);

    // Hands out the component's scoped repository directly, for code that is not filled through
    // one of the inject methods.
    DriverRepository driverRepository();
}
