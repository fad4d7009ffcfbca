/*
 * Creates the OkHttpClient through NetworkModule.provideOkHttpClient, passing it an
 * AuthInterceptor from authInterceptorProvider. The client has exactly one application
 * interceptor, so every request made through it passes through AuthInterceptor.
 * InterceptorModule's binding has no scope, so each get builds a new interceptor along with the
 * new client.
 */
package transport.mobile.common.di.core.module;

import app.core.AuthInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OkHttpProvider implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<AuthInterceptor> authInterceptorProvider;

    public OkHttpProvider(NetworkModule module, Provider<AuthInterceptor> authInterceptorProvider) {
        this.module = module;
        this.authInterceptorProvider = authInterceptorProvider;
    }

    public static OkHttpProvider create(NetworkModule module, Provider<AuthInterceptor> authInterceptorProvider) {
        return new OkHttpProvider(module, authInterceptorProvider);
    }

    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance, AuthInterceptor authInterceptor) {
        OkHttpClient okHttpClient = instance.provideOkHttpClient(authInterceptor);
        Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return okHttpClient;
    }

    @Override
    public OkHttpClient get() {
        // The interceptor is resolved first because the module needs it to build the client.
        return proxyProvideOkHttpClient(module, authInterceptorProvider.get());
    }
}
