/*
 * Adapts NetworkModule.provideCallAdapterFactory to Dagger's Factory interface so the graph can
 * ask for a CallAdapter.Factory. Each get call goes through the static proxy, which calls the
 * module method and rejects a null result.
 */
package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.CallAdapter;

public final class CallAdapterProvider implements Factory<CallAdapter.Factory> {
    private final NetworkModule module;

    public CallAdapterProvider(NetworkModule module) {
        this.module = module;
    }

    public static CallAdapterProvider create(NetworkModule module) {
        return new CallAdapterProvider(module);
    }

    public static CallAdapter.Factory proxyProvideCallAdapterFactory(NetworkModule instance) {
        CallAdapter.Factory callAdapterFactory = instance.provideCallAdapterFactory();
        // A null from the module throws NullPointerException with this message before the value
        // can reach the Retrofit builder.
        Preconditions.checkNotNull(callAdapterFactory, "Cannot return null from a non-@Nullable @Provides method");
        return callAdapterFactory;
    }

    @Override
    public CallAdapter.Factory get() {
        return proxyProvideCallAdapterFactory(module);
    }
}
