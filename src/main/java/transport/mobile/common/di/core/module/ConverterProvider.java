/*
 * Produces Retrofit's Converter.Factory through NetworkModule.provideConverterFactory, which wraps
 * a Gson in GsonConverterFactory. get first pulls a Gson from gsonProvider and then passes it
 * through the static proxy, so response bodies are parsed with whatever Gson the graph binds, such
 * as the one with the trip deserializers from provideGson.
 */
package transport.mobile.common.di.core.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

public final class ConverterProvider implements Factory<Converter.Factory> {
    private final NetworkModule module;
    private final Provider<Gson> gsonProvider;

    public ConverterProvider(NetworkModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    public static ConverterProvider create(NetworkModule module, Provider<Gson> gsonProvider) {
        return new ConverterProvider(module, gsonProvider);
    }

    public static Converter.Factory proxyProvideConverterFactory(NetworkModule instance, Gson gson) {
        Converter.Factory converterFactory = instance.provideConverterFactory(gson);
        Preconditions.checkNotNull(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
        return converterFactory;
    }

    @Override
    public Converter.Factory get() {
        // The Gson is resolved on each call before the module builds the converter around it.
        return proxyProvideConverterFactory(module, gsonProvider.get());
    }
}
