/*
 * Builds the application Gson by calling NetworkModule.provideGson with a PreferenceStore taken
 * from prefsProvider. provideGson ignores the store's contents, but get still resolves one on each
 * call, so asking for a Gson also creates or fetches a PreferenceStore. The result is the Gson
 * that the converter factory uses to parse responses.
 */
package transport.mobile.common.di.core.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import transport.mobile.common.prefs.PreferenceStore;

public final class GsonProvider implements Factory<Gson> {
    private final NetworkModule module;
    private final Provider<PreferenceStore> prefsProvider;

    public GsonProvider(NetworkModule module, Provider<PreferenceStore> prefsProvider) {
        this.module = module;
        this.prefsProvider = prefsProvider;
    }

    public static GsonProvider create(NetworkModule module, Provider<PreferenceStore> prefsProvider) {
        return new GsonProvider(module, prefsProvider);
    }

    public static Gson proxyProvideGson(NetworkModule instance, PreferenceStore prefs) {
        Gson gson = instance.provideGson(prefs);
        Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }

    @Override
    public Gson get() {
        return proxyProvideGson(module, prefsProvider.get());
    }
}
