package transport.mobile.common.di.core.module;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;

/**
 * Requests run on the io ("background") scheduler and deliver on the main thread ("observer").
 */
@Module
public final class SchedulerModule {
    @Provides
    @Named("background")
    public final Scheduler provideIoScheduler() {
        return Schedulers.io();
    }

    @Provides
    @Named("observer")
    public final Scheduler provideMainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
