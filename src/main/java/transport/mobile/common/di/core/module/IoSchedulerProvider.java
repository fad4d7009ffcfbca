/*
 * Supplies SchedulerModule's io scheduler (Schedulers.io) to the graph under the name
 * "background". get goes through the static proxy, which calls the module and throws
 * NullPointerException if it returned null.
 */
package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class IoSchedulerProvider implements Factory<Scheduler> {
    private final SchedulerModule module;

    public IoSchedulerProvider(SchedulerModule module) {
        this.module = module;
    }

    public static IoSchedulerProvider create(SchedulerModule module) {
        return new IoSchedulerProvider(module);
    }

    public static Scheduler proxyProvideIoScheduler(SchedulerModule instance) {
        Scheduler scheduler = instance.provideIoScheduler();
        Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }

    @Override
    public Scheduler get() {
        return proxyProvideIoScheduler(module);
    }
}
