package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the second RetrofitModule value, the client secret that AuthInterceptor sends while
 * logged out.
 */
public final class ApiKeyProvider implements Factory<String> {
    private final RetrofitModule module;

    public ApiKeyProvider(RetrofitModule module) {
        this.module = module;
    }

    public static ApiKeyProvider create(RetrofitModule module) {
        return new ApiKeyProvider(module);
    }

    public static String proxyProvideClientSecret(RetrofitModule instance) {
        String string = instance.provideClientSecret();
        Preconditions.checkNotNull(string, "Cannot return null from a non-@Nullable @Provides method");
        return string;
    }

    @Override
    public String get() {
        return proxyProvideClientSecret(module);
    }
}
