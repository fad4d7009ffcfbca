/*
 * Hands out the client id held by RetrofitModule as a plain String. get delegates to the static
 * proxy, which returns the value fixed in the module's constructor and fails fast on null.
 */
package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the first RetrofitModule value, the client id that AuthInterceptor sends while logged out.
 */
public final class ClientIdProvider implements Factory<String> {
    private final RetrofitModule module;

    public ClientIdProvider(RetrofitModule module) {
        this.module = module;
    }

    public static ClientIdProvider create(RetrofitModule module) {
        return new ClientIdProvider(module);
    }

    public static String proxyProvideClientId(RetrofitModule instance) {
        String string = instance.provideClientId();
        // A RetrofitModule built with a null id fails here with NullPointerException on every
        // request for the value.
        Preconditions.checkNotNull(string, "Cannot return null from a non-@Nullable @Provides method");
        return string;
    }

    @Override
    public String get() {
        return proxyProvideClientId(module);
    }
}
