/*
 * Assembles the Retrofit instance. get resolves the converter factory, the call adapter factory
 * and the OkHttp client from their providers, then hands all three to
 * NetworkModule.provideRetrofit through the static proxy. The result has the fixed base URL,
 * parses bodies with GsonConverterFactory and lets service methods return RxJava 2 types through
 * RxJava2CallAdapterFactory; DriverWebApiProvider builds the API from it.
 */
package transport.mobile.common.di.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<Converter.Factory> converterFactoryProvider;
    private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitProvider(NetworkModule module, Provider<Converter.Factory> converterFactoryProvider, Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.converterFactoryProvider = converterFactoryProvider;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static RetrofitProvider create(NetworkModule module, Provider<Converter.Factory> converterFactoryProvider, Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitProvider(module, converterFactoryProvider, callAdapterFactoryProvider, okHttpClientProvider);
    }

    /**
     * Can be called without a factory instance when the arguments are already resolved; get uses
     * it in the same way.
     */
    public static Retrofit proxyProvideRetrofit(NetworkModule instance, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, OkHttpClient okHttpClient) {
        Retrofit retrofit = instance.provideRetrofit(converterFactory, callAdapterFactory, okHttpClient);
        Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }

    @Override
    public Retrofit get() {
        // Java evaluates arguments left to right, so the converter and its Gson are resolved
        // before the call adapter and the client with its interceptor.
        return proxyProvideRetrofit(module, converterFactoryProvider.get(), callAdapterFactoryProvider.get(), okHttpClientProvider.get());
    }
}
