package transport.mobile.common.di.core.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * Holds the client id and secret that AuthInterceptor sends while no driver is logged in.
 */
@Module
public final class RetrofitModule {
    private final String clientId;
    private final String clientSecret;

    public RetrofitModule(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Provides
    @Named("client_id")
    public final String provideClientId() {
        return clientId;
    }

    @Provides
    @Named("client_secrete_key")
    public final String provideClientSecret() {
        return clientSecret;
    }
}
