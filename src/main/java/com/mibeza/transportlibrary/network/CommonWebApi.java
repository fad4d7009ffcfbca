/*
 * Declares the Retrofit call for app version details. It returns the whole HTTP response, so the
 * caller sees the status code as well as the list of version entries.
 */
package com.mibeza.transportlibrary.network;

import com.mibeza.transportlibrary.network.response.AppVersionResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CommonWebApi {
    static final class CommonWebApiHolder {
        static final CommonWebApi.CommonWebApiHolder INSTANCE = new CommonWebApi.CommonWebApiHolder();
        private CommonWebApiHolder() {

        }
    }
    /**
     * Interface fields are implicitly static and final, so initialize() runs once, when the
     * interface itself is initialised.
     */
    boolean initialized = initialize();

    // Loads the holder class when the interface is initialised.
    static boolean initialize() {
        CommonWebApiHolder holder = CommonWebApiHolder.INSTANCE;
        return true;
    }

    /**
     * appName fills the {appId} segment and appPlatform fills the {appType} segment.
     */
    @GET("https://api.transport.example/ /appVersion/appDetailByAppIdAndAppType/{appId}/{appType}")
    Observable<Response<List<AppVersionResponse>>> getAppVersion(@Path("appId") String appName, @Path("appType") String appPlatform);

}
