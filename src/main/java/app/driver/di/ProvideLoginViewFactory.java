/*
 * Dagger Factory for LoginView that delegates each get() to DriverModule.provideLoginView. Every
 * call returns a new LoginViewModel, and a null result throws NullPointerException.
 */
package app.driver.di;

import com.mibeza.transportlibrary.network.login.LoginView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLoginViewFactory implements Factory<LoginView> {
    private final DriverModule module;

    public ProvideLoginViewFactory(DriverModule module) {
        this.module = module;
    }

    public static LoginView proxyProvideLoginView(DriverModule instance) {
        LoginView loginView = instance.provideLoginView();
        Preconditions.checkNotNull(loginView, "Cannot return null from a non-@Nullable @Provides method");
        return loginView;
    }

    @Override
    public LoginView get() {
        return proxyProvideLoginView(module);
    }
}
