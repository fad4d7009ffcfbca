/*
 * Builds an AuthInterceptor by resolving its four inputs from providers and passing them to
 * InterceptorModule.provideAuthInterceptor. Each call to get() pulls every provider again and
 * calls the module method again; this class keeps no result between calls.
 */
package transport.mobile.common.di.core.module;

import android.content.Context;
import app.core.AuthInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import transport.mobile.common.prefs.PreferenceStore;

public final class AuthInterceptorProvider implements Factory<AuthInterceptor> {
    private final InterceptorModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceStore> prefsProvider;
    private final Provider<String> clientIdProvider;
    private final Provider<String> clientSecretProvider;

    public AuthInterceptorProvider(InterceptorModule module, Provider<Context> contextProvider, Provider<PreferenceStore> prefsProvider, Provider<String> clientIdProvider, Provider<String> clientSecretProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.clientIdProvider = clientIdProvider;
        this.clientSecretProvider = clientSecretProvider;
    }

    /**
     * A static alternative to the constructor that takes the same arguments.
     */
    public static AuthInterceptorProvider create(InterceptorModule module, Provider<Context> contextProvider, Provider<PreferenceStore> prefsProvider, Provider<String> clientIdProvider, Provider<String> clientSecretProvider) {
        return new AuthInterceptorProvider(module, contextProvider, prefsProvider, clientIdProvider, clientSecretProvider);
    }

    /**
     * Can be called without a factory instance when the four values are already at hand.
     */
    public static AuthInterceptor proxyProvideAuthInterceptor(InterceptorModule instance, Context context, PreferenceStore prefs, String clientId, String clientSecret) {
        AuthInterceptor authInterceptor = instance.provideAuthInterceptor(context, prefs, clientId, clientSecret);
        // If the module method returns null, this throws a NullPointerException carrying this
        // message instead of passing the null on.
        Preconditions.checkNotNull(authInterceptor, "Cannot return null from a non-@Nullable @Provides method");
        return authInterceptor;
    }

    @Override
    public AuthInterceptor get() {
        // The providers are resolved in parameter order, so any side effects they have happen in
        // that order.
        return proxyProvideAuthInterceptor(module, contextProvider.get(), prefsProvider.get(), clientIdProvider.get(), clientSecretProvider.get());
    }
}
