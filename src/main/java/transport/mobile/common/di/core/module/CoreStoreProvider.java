/*
 * Supplies a PreferenceStore by calling CoreModule.providePreferenceStore through the static
 * proxy, which rejects null. Every store it yields reads the module's one SharedPreferences file,
 * so keys written through Preferences show up here; GsonProvider and InterceptorModule take this
 * store.
 */
package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import transport.mobile.common.prefs.PreferenceStore;

public final class CoreStoreProvider implements Factory<PreferenceStore> {
    private final CoreModule module;

    public CoreStoreProvider(CoreModule module) {
        this.module = module;
    }

    public static CoreStoreProvider create(CoreModule module) {
        return new CoreStoreProvider(module);
    }

    public static PreferenceStore proxyProvidePreferenceStore(CoreModule instance) {
        PreferenceStore preferenceStore = instance.providePreferenceStore();
        Preconditions.checkNotNull(preferenceStore, "Cannot return null from a non-@Nullable @Provides method");
        return preferenceStore;
    }

    @Override
    public PreferenceStore get() {
        return proxyProvidePreferenceStore(module);
    }
}
