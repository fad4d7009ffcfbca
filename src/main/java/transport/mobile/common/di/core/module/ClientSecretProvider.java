/*
 * Returns the string from RetrofitModule.provideClientSecret through the static proxy on each get.
 * InterceptorModule asks for this value by the name "client_secrete_key".
 */
package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the second RetrofitModule value, the client secret that AuthInterceptor sends while
 * logged out.
 */
public final class ClientSecretProvider implements Factory<String> {
    private final RetrofitModule module;

    public ClientSecretProvider(RetrofitModule module) {
        this.module = module;
    }

    public static ClientSecretProvider create(RetrofitModule module) {
        return new ClientSecretProvider(module);
    }

    public static String proxyProvideClientSecret(RetrofitModule instance) {
        String string = instance.provideClientSecret();
        // A null secret given to RetrofitModule surfaces here as NullPointerException rather than
        // later inside AuthInterceptor.
        Preconditions.checkNotNull(string, "Cannot return null from a non-@Nullable @Provides method");
        return string;
    }

    @Override
    public String get() {
        return proxyProvideClientSecret(module);
    }
}
