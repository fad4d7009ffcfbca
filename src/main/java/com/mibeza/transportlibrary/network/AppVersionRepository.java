/*
 * Declares a callback-based app version lookup: the caller passes an app name and platform and
 * receives the result through onSuccess or onError, with nothing returned.
 */
package com.mibeza.transportlibrary.network;

import com.mibeza.transportlibrary.network.response.AppVersionResponse;
import com.mibeza.transportlibrary.network.response.CommonErrorResponse;

import io.reactivex.functions.Consumer;

public interface AppVersionRepository {
    void requestAppVersion(String appName, String appPlatform, Consumer<AppVersionResponse> onSuccess, Consumer<CommonErrorResponse> onError);
}
