/*
 * Supplies the Preferences session store by calling CoreModule.providePreferences through the
 * static proxy on each get. Each module call builds a new Preferences over the shared
 * SharedPreferences, and each instance keeps its own location observer. Whether callers share one
 * observer therefore depends on how the graph scopes this factory.
 */
package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import transport.mobile.common.prefs.Preferences;

public final class CorePreferencesProvider implements Factory<Preferences> {
    private final CoreModule module;

    public CorePreferencesProvider(CoreModule module) {
        this.module = module;
    }

    public static CorePreferencesProvider create(CoreModule module) {
        return new CorePreferencesProvider(module);
    }

    public static Preferences proxyProvidePreferences(CoreModule instance) {
        Preferences preferences = instance.providePreferences();
        Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
        return preferences;
    }

    @Override
    public Preferences get() {
        return proxyProvidePreferences(module);
    }
}
