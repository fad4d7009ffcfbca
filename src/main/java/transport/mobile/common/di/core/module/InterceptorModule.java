/*
 * Builds the AuthInterceptor that NetworkModule adds to the OkHttp client, from the Context, the
 * PreferenceStore and the two named credentials bound by RetrofitModule. The method has no scope
 * annotation, so Dagger builds a new interceptor for each injection.
 */
package transport.mobile.common.di.core.module;

import android.content.Context;

import app.core.AuthInterceptor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import transport.mobile.common.prefs.PreferenceStore;

@Module
public final class InterceptorModule {
    @Provides
    public final AuthInterceptor provideAuthInterceptor(Context context, PreferenceStore prefs,
                                                        @Named("client_id") String clientId,
                                                        @Named("client_secrete_key") String clientSecret) {
        return new AuthInterceptor(context, prefs, clientId, clientSecret);
    }
}
