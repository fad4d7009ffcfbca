/*
 * Turns the Retrofit from retrofitProvider into the DriverWebApi service through
 * NetworkModule.provideDriverWebApi, which calls retrofit.create. Because get resolves the
 * Retrofit first, asking for the API pulls in the whole chain: Gson, converter and call adapter
 * factories, the OkHttp client with AuthInterceptor, and then Retrofit.
 */
package transport.mobile.common.di.core.module;

import com.mibeza.transportlibrary.network.DriverWebApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DriverWebApiProvider implements Factory<DriverWebApi> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public DriverWebApiProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static DriverWebApiProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new DriverWebApiProvider(module, retrofitProvider);
    }

    public static DriverWebApi proxyProvideDriverWebApi(NetworkModule instance, Retrofit retrofit) {
        DriverWebApi driverWebApi = instance.provideDriverWebApi(retrofit);
        // A null service from the module stops here with NullPointerException.
        Preconditions.checkNotNull(driverWebApi, "Cannot return null from a non-@Nullable @Provides method");
        return driverWebApi;
    }

    @Override
    public DriverWebApi get() {
        return proxyProvideDriverWebApi(module, retrofitProvider.get());
    }
}
