/*
 * Dagger Factory for HomeView that delegates each get() to DriverModule.provideHomeView. Every
 * call returns a new DashboardViewModel, and a null result throws NullPointerException.
 */
package app.driver.di;

import app.driver.home.HomeView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHomeViewFactory implements Factory<HomeView> {
    private final DriverModule module;

    public ProvideHomeViewFactory(DriverModule module) {
        this.module = module;
    }

    public static HomeView proxyProvideHomeView(DriverModule instance) {
        HomeView homeView = instance.provideHomeView();
        Preconditions.checkNotNull(homeView, "Cannot return null from a non-@Nullable @Provides method");
        return homeView;
    }

    @Override
    public HomeView get() {
        return proxyProvideHomeView(module);
    }
}
