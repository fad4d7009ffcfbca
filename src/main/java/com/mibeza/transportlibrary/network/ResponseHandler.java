/*
 * Applies shared post-processing to Retrofit responses whose body is a CommonResponse. The HTTP
 * status code is copied into the body, a missing message is filled from the HTTP message, and a
 * status equal to the app's unauthorized code is reported to the session listener. checkResponse
 * does this directly. createResponseCallback wraps a Kotlin function in an RxJava Consumer that
 * does the same and then invokes the function.
 */
package com.mibeza.transportlibrary.network;

import app.core.AppConstants;
import com.common.data.util.session.SessionManager;
import com.google.gson.Gson;
import com.mibeza.transportlibrary.network.response.CommonResponse;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public class ResponseHandler {

    public Gson gson1;

    public ResponseHandler(Gson gson1) {

        Intrinsics.checkParameterIsNotNull(gson1, "gson1");
        this.gson1 = gson1;
    }

     /**
      * Leaves a response without a body untouched; a 200 reply whose message is null gets code 200
      * and the HTTP message.
      */
     public void initCodeFromResponse(Response<? extends CommonResponse> response){
        Intrinsics.checkParameterIsNotNull(response, "response");
        CommonResponse body = response.body();
        if (body != null) {
            body.setCode(response.code());
        }
        CommonResponse cm = response.body();
        // A message already present in the body is kept; only a null one is replaced.
        if ((cm != null ? cm.getMessage() : null) == null) {
            CommonResponse cmRes = response.body();
            if (cmRes != null) {
                cmRes.setMessage(response.message());
            }
        }


    }

    /**
     * The same checks createResponseCallback makes before its callback: the status goes into the
     * body, and the unauthorized code tells the session listener.
     */
    public void checkResponse(Response<? extends CommonResponse> response) {
        initCodeFromResponse(response);
        if (response.code() == AppConstants.instance.getUnauthorizedCode()) {
            SessionManager.sessionListener.onSessionExpired(String.valueOf(AppConstants.instance.getUnauthorizedCode()));
        }
    }

    /**
     * The response reaches execute whatever its code, after the unauthorized check, and is cast
     * unchecked to Response<T>, so a mismatched T shows up only where the body is used.
     */
    public <T> Consumer<Response<? extends CommonResponse>> createResponseCallback(final Function1<? super Response<T>, Unit> execute) {
        Intrinsics.checkParameterIsNotNull(execute, "execute");
        return new Consumer<Response<? extends CommonResponse>>() {
            @Override
            public final void accept(Response<? extends CommonResponse> response) {
                Intrinsics.checkExpressionValueIsNotNull(response, "response");
                initCodeFromResponse(response);
                if (response.code() == AppConstants.instance.getUnauthorizedCode()) {
                    SessionManager.sessionListener.onSessionExpired(String.valueOf(AppConstants.instance.getUnauthorizedCode()));
                }
                execute.invoke((Response<T>) response);
            }
        };
    }
    /**
     * gson1 is public and can be set to null after construction, so it is checked here.
     */
    public final Gson getGson() {
        Gson gson1 = this.gson1;
        if (gson1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gson1");
            throw null;
        }
        return gson1;
    }
}
