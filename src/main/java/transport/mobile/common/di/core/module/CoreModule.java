package transport.mobile.common.di.core.module;

import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import transport.mobile.common.prefs.PreferenceStore;
import transport.mobile.common.prefs.Preferences;

/**
 * Both stores are views over the one SharedPreferences file given here, so a value written through
 * one is read through the other.
 */
@Module
public final class CoreModule {
    private final SharedPreferences sharedPreferences;

    public CoreModule(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Provides
    @Singleton
    public final Preferences providePreferences() {
        return new Preferences(sharedPreferences);
    }

    @Provides
    @Singleton
    public final PreferenceStore providePreferenceStore() {
        return new PreferenceStore(sharedPreferences);
    }
}
