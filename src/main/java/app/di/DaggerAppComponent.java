/*
 * Implements the app's Dagger component by linking providers. The Builder collects the modules.
 * The constructor keeps the two driver modules and calls initialize, which links the providers in
 * dependency order. Each inject method pulls from those providers into its target's injector.
 * Providers wrapped in DoubleCheck build their object once per component on the first get(), so
 * the stores, Gson, the HTTP stack, the web API and the repository are shared. Nothing is built
 * until an injection or driverRepository() asks for it. Presenters and view models are produced
 * again on every injection from the two driver modules.
 */
package app.di;

import android.content.Context;

import com.mibeza.transportapp.core.TransportApplication;
import com.mibeza.transportapp.fcm.MyFirebaseMessagingService;
import com.mibeza.transportapp.ui.dashboard.DashboardActivity;
import com.mibeza.transportapp.ui.login.DriverLoginActivity;
import com.mibeza.transportapp.ui.login.SplashActivity;
import com.mibeza.transportapp.ui.tripdetail.TripDetailsActivity;
import com.mibeza.transportapp.ui.triphistory.TripHistoryListingActivity;
import com.mibeza.transportlibrary.network.DriverRepository;
import com.mibeza.transportlibrary.network.DriverWebApi;
import com.mibeza.transportlibrary.network.login.DriverLoginContract;

import app.driver.di.DriverModule;
import app.driver.di.DriverNetworkModule;
import app.driver.home.HomePresenterApi;
import app.driver.trips.TripListPresenterApi;
import app.history.presenter.HistoryContract;
import app.trip.adapter.TodaysTripFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import transport.mobile.common.prefs.Preferences;
import transport.mobile.common.prefs.PreferenceStore;
import transport.mobile.common.di.core.module.ClientSecretProvider;
import transport.mobile.common.di.core.module.ApplicationModule;
import transport.mobile.common.di.core.module.AuthInterceptorProvider;
import transport.mobile.common.di.core.module.ClientIdProvider;
import transport.mobile.common.di.core.module.CallAdapterProvider;
import transport.mobile.common.di.core.module.ContextProvider;
import transport.mobile.common.di.core.module.ConverterProvider;
import transport.mobile.common.di.core.module.CoreModule;
import transport.mobile.common.di.core.module.CorePreferencesProvider;
import transport.mobile.common.di.core.module.CoreStoreProvider;
import transport.mobile.common.di.core.module.DriverWebApiProvider;
import transport.mobile.common.di.core.module.GsonProvider;
import transport.mobile.common.di.core.module.InterceptorModule;
import transport.mobile.common.di.core.module.IoSchedulerProvider;
import transport.mobile.common.di.core.module.MainSchedulerProvider;
import transport.mobile.common.di.core.module.NetworkModule;
import transport.mobile.common.di.core.module.OkHttpProvider;
import transport.mobile.common.di.core.module.RetrofitModule;
import transport.mobile.common.di.core.module.RetrofitProvider;
import transport.mobile.common.di.core.module.SchedulerModule;
import app.core.AuthInterceptor;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import tripdetails.viewmodel.TripViewModel;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Every provider field is assigned only in initialize and read through get() at injection
     * time.
     */
    private Provider<AuthInterceptor> authInterceptor;
    private Provider<Preferences> sessionStore;
    private Provider<Context> context;
    private Provider<Gson> gson;
    private Provider<Retrofit> retrofit;
    private Provider<String> clientSecret;
    private Provider<DriverWebApi> driverWebApi;
    private Provider<DriverRepository> driverRepository;
    private Provider<CallAdapter.Factory> callAdapterFactory;
    private Provider<String> clientId;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<PreferenceStore> dataStore;
    private Provider<Converter.Factory> converterFactory;
    private Provider<Scheduler> ioScheduler;
    private Provider<Scheduler> mainScheduler;

    /**
     * The two driver modules stay as fields because presenters and view models are made from them
     * on each injection. The other modules are needed only while initialize links the providers.
     */
    private final DriverModule driverModule;
    private final DriverNetworkModule driverNetworkModule;

    private DaggerAppComponent(ApplicationModule applicationModule, DriverModule driverModule, NetworkModule networkModule,
                               CoreModule coreModule, DriverNetworkModule driverNetworkModule, InterceptorModule interceptorModule,
                               SchedulerModule schedulerModule, RetrofitModule retrofitModule) {
        this.driverNetworkModule = driverNetworkModule;
        this.driverModule = driverModule;
        // initialize takes the module arguments directly, because most of them are not stored.
        initialize(applicationModule, driverModule, networkModule, coreModule, driverNetworkModule, interceptorModule, schedulerModule, retrofitModule);
    }

    /**
     * This is the only way to get a Builder, because its constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(ApplicationModule applicationModule, DriverModule driverModule, NetworkModule networkModule,
                            CoreModule coreModule, DriverNetworkModule driverNetworkModule, InterceptorModule interceptorModule,
                            SchedulerModule schedulerModule, RetrofitModule retrofitModule) {
        // Order matters here. Each create() captures the provider fields it is handed at that
        // moment, so a dependency must be assigned first or null would be captured. For example,
        // gson takes dataStore, converterFactory takes gson, and retrofit takes both factories and
        // okHttpClient.
        this.sessionStore = DoubleCheck.provider(CorePreferencesProvider.create(coreModule));
        this.dataStore = DoubleCheck.provider(CoreStoreProvider.create(coreModule));
        this.gson = DoubleCheck.provider(GsonProvider.create(networkModule, dataStore));
        this.converterFactory = DoubleCheck.provider(ConverterProvider.create(networkModule, gson));
        this.callAdapterFactory = DoubleCheck.provider(CallAdapterProvider.create(networkModule));
        // Unscoped: context, clientId and clientSecret call into their module on every get().
        this.context = ContextProvider.create(applicationModule);
        this.clientId = ClientIdProvider.create(retrofitModule);
        this.clientSecret = ClientSecretProvider.create(retrofitModule);
        // Unscoped, so each get() builds through the module again. The scoped okHttpClient that
        // wraps it caches its own result, so the client is created once per component.
        this.authInterceptor = AuthInterceptorProvider.create(interceptorModule, context, dataStore, clientId, clientSecret);
        this.okHttpClient = DoubleCheck.provider(OkHttpProvider.create(networkModule, authInterceptor));
        this.retrofit = DoubleCheck.provider(RetrofitProvider.create(networkModule, converterFactory, callAdapterFactory, okHttpClient));
        this.driverWebApi = DoubleCheck.provider(DriverWebApiProvider.create(networkModule, retrofit));
        // Both schedulers are unscoped, so whatever the module returns on each call is used.
        this.ioScheduler = IoSchedulerProvider.create(schedulerModule);
        this.mainScheduler = MainSchedulerProvider.create(schedulerModule);
        // The repository sits at the top of the network chain. Its first get() builds the web API,
        // Retrofit, OkHttp, Gson and the data store if they are not built yet.
        this.driverRepository = DoubleCheck.provider(app.driver.di.DriverNetworkFactory.create(driverNetworkModule, driverWebApi, gson, mainScheduler, ioScheduler, dataStore));
    }

    private TransportApplication injectApplication(TransportApplication application) {
        // The application gets sessionStore (Preferences), while the messaging service, splash and
        // dashboard get dataStore (PreferenceStore). Both come from coreModule but are separate
        // bindings.
        com.mibeza.transportapp.core.TransportApplicationInjector.injectPreferences(application, sessionStore.get());
        return application;
    }

    private MyFirebaseMessagingService injectFirebaseService(MyFirebaseMessagingService service) {
        com.mibeza.transportapp.fcm.MyFirebaseMessagingServiceInjector.injectPrefs(service, dataStore.get());
        return service;
    }

    private DashboardActivity injectDashboardActivity(DashboardActivity activity) {
        // provideDashboardDependency fetches the shared repository, so the first dashboard
        // injection may build the whole network chain on the calling thread.
        com.mibeza.transportapp.ui.dashboard.DashboardActivityInjector.injectPresenter(activity, provideDashboardDependency());
        // View models come straight from driverModule on each injection, not from a scoped provider.
        // Two injections therefore get two instances.
        com.mibeza.transportapp.ui.dashboard.DashboardActivityInjector.injectViewModel(activity, app.driver.di.ProvideHomeViewFactory.proxyProvideHomeView(driverModule));
        com.mibeza.transportapp.ui.dashboard.DashboardActivityInjector.injectPrefs(activity, dataStore.get());
        return activity;
    }

    private DriverLoginActivity injectDriverLoginActivity(DriverLoginActivity activity) {
        // The login presenter is given dataStore, unlike the home, trip list and trip detail
        // presenters, which get sessionStore.
        com.mibeza.transportapp.ui.login.DriverLoginActivityMembersInjector.injectViewModel(activity, provideLoginDependency());
        com.mibeza.transportapp.ui.login.DriverLoginActivityMembersInjector.injectDatabindingModel(activity, app.driver.di.ProvideLoginViewFactory.proxyProvideLoginView(driverModule));
        return activity;
    }

    private SplashActivity injectSplashActivity(SplashActivity activity) {
        com.mibeza.transportapp.ui.login.SplashActivityMembersInjector.injectPrefs(activity, dataStore.get());
        return activity;
    }

    private TripDetailsActivity injectTripDetailsActivity(TripDetailsActivity activity) {
        com.mibeza.transportapp.ui.tripdetail.TripDetailsActivityInjector.injectPresenter(activity, provideTripDetailDependency());
        com.mibeza.transportapp.ui.tripdetail.TripDetailsActivityInjector.injectDatabindingModel(activity, app.driver.di.ProvideTripDatabindingModelFactory.proxyProvideTripDatabindingModel(driverModule));
        com.mibeza.transportapp.ui.tripdetail.TripDetailsActivityInjector.injectUiHelper(activity, app.driver.di.ProvideListItemPresenterFactory.proxyProvideListItemPresenter(driverModule));
        // Trip details takes sessionStore for its prefs, not the dataStore that dashboard and
        // splash receive.
        com.mibeza.transportapp.ui.tripdetail.TripDetailsActivityInjector.injectPrefs(activity, sessionStore.get());
        return activity;
    }

    private TripHistoryListingActivity injectTripHistoryActivity(TripHistoryListingActivity activity) {
        com.mibeza.transportapp.ui.triphistory.TripHistoryListingActivityInjector.injectPresenter(activity, provideTripHistoryDependency());
        com.mibeza.transportapp.ui.triphistory.TripHistoryListingActivityInjector.injectDatabindingModel(activity, app.driver.di.ProvideHistoryViewFactory.proxyProvideHistoryView(driverModule));
        // The same list-item presenter factory also serves trip details and today's trips. Each
        // call goes to driverModule, and the component caches none of the results.
        com.mibeza.transportapp.ui.triphistory.TripHistoryListingActivityInjector.injectListBinding(activity, app.driver.di.ProvideListItemPresenterFactory.proxyProvideListItemPresenter(driverModule));
        return activity;
    }

    private TodaysTripFragment injectTodaysTripFragment(TodaysTripFragment fragment) {
        transport.mobile.app.ui.home.TodaysTripFragmentInjector.injectPresenter(fragment, provideTripListDependency());
        transport.mobile.app.ui.home.TodaysTripFragmentInjector.injectViewModel(fragment, app.driver.di.ProvideTripListViewFactory.proxyProvideTripListView(driverModule));
        transport.mobile.app.ui.home.TodaysTripFragmentInjector.injectUiHelper(fragment, app.driver.di.ProvideListItemPresenterFactory.proxyProvideListItemPresenter(driverModule));
        // The fragment gets sessionStore, the same instance the application and trip details
        // receive.
        transport.mobile.app.ui.home.TodaysTripFragmentInjector.injectSessionStore(fragment, sessionStore.get());
        return fragment;
    }

    /**
     * Each provide method builds a new presenter per call and passes in the one scoped repository.
     * Every one except history also gets one of the two stores.
     */
    private HomePresenterApi provideDashboardDependency() {
        return app.driver.di.ProvideHomePresenterFactory.proxyProvideHomePresenter(driverNetworkModule, driverRepository.get(), sessionStore.get());
    }

    private DriverLoginContract provideLoginDependency() {
        return app.driver.di.ProvideDriverLoginPresenterFactory.proxyProvideDriverLoginPresenter(driverNetworkModule, driverRepository.get(), dataStore.get());
    }

    private TripListPresenterApi provideTripListDependency() {
        return app.driver.di.ProvideTripListPresenterFactory.proxyProvideTripListPresenter(driverNetworkModule, driverRepository.get(), sessionStore.get());
    }

    private TripViewModel provideTripDetailDependency() {
        return app.driver.di.ProvideTripDetailsViewModelFactory.proxyProvideTripDetailsViewModel(driverNetworkModule, driverRepository.get(), sessionStore.get());
    }

    private HistoryContract provideTripHistoryDependency() {
        // The history presenter takes no store, only the repository.
        return app.driver.di.ProvideHistoryPresenterFactory.proxyProvideHistoryPresenter(driverNetworkModule, driverRepository.get());
    }

    @Override
    public void inject(TransportApplication application) {
        // The injection helper returns its argument. The result is dropped here because the caller
        // already holds the instance.
        injectApplication(application);
    }

    @Override
    public void inject(MyFirebaseMessagingService service) {
        injectFirebaseService(service);
    }

    @Override
    public void inject(DashboardActivity activity) {
        injectDashboardActivity(activity);
    }

    @Override
    public void inject(DriverLoginActivity activity) {
        injectDriverLoginActivity(activity);
    }

    @Override
    public void inject(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    @Override
    public void inject(TripDetailsActivity activity) {
        injectTripDetailsActivity(activity);
    }

    @Override
    public void inject(TripHistoryListingActivity activity) {
        injectTripHistoryActivity(activity);
    }

    @Override
    public void inject(TodaysTripFragment fragment) {
        injectTodaysTripFragment(fragment);
    }

    @Override
    public DriverRepository driverRepository() {
        // This is the same DoubleCheck provider the presenters use, so every caller gets this
        // component's single repository.
        return driverRepository.get();
    }

    /**
     * Collects module instances for one component. Each build() creates a new component with its
     * own scoped objects, although module instances passed to the builder are reused.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;
        private DriverModule driverModule;
        private NetworkModule networkModule;
        private CoreModule coreModule;
        private DriverNetworkModule driverNetworkModule;
        private InterceptorModule interceptorModule;
        private SchedulerModule schedulerModule;
        private RetrofitModule retrofitModule;

        private Builder() {
        }

        public AppComponent build() {
            // applicationModule, networkModule, coreModule and retrofitModule have no default.
            // checkBuilderRequirement throws an IllegalStateException naming the class of any one
            // left unset.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            // There is no setter for driverModule or driverNetworkModule, so these defaults are always used.
            if (driverModule == null) {
                this.driverModule = new DriverModule();
            }
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            if (driverNetworkModule == null) {
                this.driverNetworkModule = new DriverNetworkModule();
            }
            // interceptorModule and schedulerModule have setters, but a fresh instance is created
            // when either is left unset.
            if (interceptorModule == null) {
                this.interceptorModule = new InterceptorModule();
            }
            if (schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            Preconditions.checkBuilderRequirement(retrofitModule, RetrofitModule.class);
            return new DaggerAppComponent(applicationModule, driverModule, networkModule, coreModule, driverNetworkModule,
                    interceptorModule, schedulerModule, retrofitModule);
        }

        public Builder setApplicationModule(ApplicationModule applicationModule) {
            // Each setter rejects null at once, so a null module fails here rather than later in
            // build().
            Preconditions.checkNotNull(applicationModule);
            this.applicationModule = applicationModule;
            return this;
        }

        public Builder setCoreModule(CoreModule coreModule) {
            Preconditions.checkNotNull(coreModule);
            this.coreModule = coreModule;
            return this;
        }

        public Builder setInterceptorModule(InterceptorModule interceptorModule) {
            Preconditions.checkNotNull(interceptorModule);
            this.interceptorModule = interceptorModule;
            return this;
        }

        public Builder setNetworkModule(NetworkModule networkModule) {
            Preconditions.checkNotNull(networkModule);
            this.networkModule = networkModule;
            return this;
        }

        public Builder setSchedulerModule(SchedulerModule schedulerModule) {
            Preconditions.checkNotNull(schedulerModule);
            this.schedulerModule = schedulerModule;
            return this;
        }

        public Builder setRetrofitModule(RetrofitModule retrofitModule) {
            Preconditions.checkNotNull(retrofitModule);
            this.retrofitModule = retrofitModule;
            return this;
        }
    }
}
