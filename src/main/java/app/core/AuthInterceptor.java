/*
 * An OkHttp interceptor that rewrites each outgoing request before passing it down the chain and
 * returning the response. First, when the stored base URL parses, it swaps that URL's scheme, host
 * and port into the request. Then it adds either the client id and secret headers or a Bearer
 * Authorization header, depending on the login state saved in PreferenceStore.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import transport.mobile.common.prefs.PreferenceStore;

import java.net.SocketTimeoutException;

import javax.inject.Named;

import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements okhttp3.Interceptor {

    private final PreferenceStore prefs;
    private final String clientId;
    private final String clientSecret;

    public AuthInterceptor(
        @NonNull Context context,
        @NonNull PreferenceStore prefs,
        @NonNull @Named("client_id") String clientId,
        @NonNull @Named("client_secrete_key") String clientSecret
    ) {
        this.prefs = prefs;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public okhttp3.Response intercept(@NonNull okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();
        // A base URL stored in the preferences takes the place of the API's scheme, host and port.
        okhttp3.HttpUrl baseUrl = okhttp3.HttpUrl.parse(prefs.getBaseUrl());
        // HttpUrl.parse returns null for a string that is not a well-formed http or https URL. In
        // that case the request keeps its own URL. When the swap does happen, the path and query
        // stay unchanged.
        if (baseUrl != null) {
            request = request.newBuilder().url(request.url().newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build()).build();
        }
        
        Request.Builder requestBuilder;

        // Client credentials are sent when the user is not logged in or has no stored token.
        // addHeader appends, so a header of the same name already on the request stays as well.
        if (!prefs.isLoggedIn() || prefs.getAuthToken() == null) {
             requestBuilder = request.newBuilder();
             requestBuilder.addHeader("client-id", clientId);
             requestBuilder.addHeader("client-secret", clientSecret);
        } else {
             requestBuilder = request.newBuilder().addHeader("Authorization", "Bearer " + prefs.getAuthToken());
        }

        Request resultRequest = requestBuilder.build();
        Response response;
        try {
            response = chain.proceed(resultRequest);
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
        return response;
    }
}
