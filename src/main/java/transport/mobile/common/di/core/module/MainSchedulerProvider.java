/*
 * Supplies SchedulerModule's main-thread scheduler (AndroidSchedulers.mainThread) under the name
 * "observer". get calls the static proxy, which asks the module each time and throws
 * NullPointerException on a null result.
 */
package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class MainSchedulerProvider implements Factory<Scheduler> {
    private final SchedulerModule module;

    public MainSchedulerProvider(SchedulerModule module) {
        this.module = module;
    }

    public static MainSchedulerProvider create(SchedulerModule module) {
        return new MainSchedulerProvider(module);
    }

    public static Scheduler proxyProvideMainScheduler(SchedulerModule instance) {
        Scheduler scheduler = instance.provideMainScheduler();
        Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }

    @Override
    public Scheduler get() {
        return proxyProvideMainScheduler(module);
    }
}
