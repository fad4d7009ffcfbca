/*
 * provideContext hands out the Application passed to the constructor, so anything that injects
 * Context from this module gets the application-wide context, not an Activity.
 */
package transport.mobile.common.di.core.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the application as the graph's Context.
 */
@Module
public final class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    public final Context provideContext() {
        return application;
    }
}
