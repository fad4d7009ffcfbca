package transport.mobile.common.di.core.module;

import android.content.Context;

import app.core.AuthInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mibeza.transportlibrary.models.Trip;
import com.mibeza.transportlibrary.models.TripDate;
import com.mibeza.transportlibrary.models.TripType;
import com.mibeza.transportlibrary.network.DriverWebApi;
import com.mibeza.transportlibrary.utils.gsondeserializers.GsonDateDeserializer;
import com.mibeza.transportlibrary.utils.gsondeserializers.GsonTripTypeDeserializer;
import com.mibeza.transportlibrary.utils.gsondeserializers.TripAddressDeserializer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import transport.mobile.common.prefs.PreferenceStore;

/**
 * Builds the Gson, OkHttp client, Retrofit and DriverWebApi. DriverWebApi names absolute URLs, so
 * the Retrofit base URL below is only Retrofit's required default; AuthInterceptor sends each
 * request to the base URL stored in the preferences when there is one.
 */
@Module
public final class NetworkModule {
    private static final String BASE_URL = "https://api.transport.example/";

    private final Context context;

    public NetworkModule(Context context) {
        this.context = context;
    }

    /**
     * The graph hands the data store in as well; the Gson itself does not read it.
     */
    @Provides
    @Singleton
    public final Gson provideGson(PreferenceStore prefs) {
        // The rider grouping parses riders with a Gson that knows the date and type formats but
        // not TripAddressWrapper itself, which would recurse.
        GsonBuilder builder = new GsonBuilder()
                .registerTypeAdapter(TripDate.class, new GsonDateDeserializer())
                .registerTypeAdapter(TripType.class, new GsonTripTypeDeserializer());
        Gson riderGson = builder.create();
        return builder.registerTypeAdapter(Trip.TripAddressWrapper.class, new TripAddressDeserializer(riderGson)).create();
    }

    @Provides
    @Singleton
    public final Converter.Factory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Singleton
    public final CallAdapter.Factory provideCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    public final OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor) {
        return new OkHttpClient.Builder().addInterceptor(authInterceptor).build();
    }

    @Provides
    @Singleton
    public final Retrofit provideRetrofit(Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    public final DriverWebApi provideDriverWebApi(Retrofit retrofit) {
        return retrofit.create(DriverWebApi.class);
    }
}
