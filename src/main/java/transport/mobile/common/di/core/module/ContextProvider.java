/*
 * Exposes the Context from ApplicationModule.provideContext to the graph, asking the module again
 * on each get and throwing if it returns null. A Context is what InterceptorModule needs to build
 * AuthInterceptor.
 */
package transport.mobile.common.di.core.module;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
    private final ApplicationModule module;

    public ContextProvider(ApplicationModule module) {
        this.module = module;
    }

    public static ContextProvider create(ApplicationModule module) {
        return new ContextProvider(module);
    }

    public static Context proxyProvideContext(ApplicationModule instance) {
        Context context = instance.provideContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        return proxyProvideContext(module);
    }
}
