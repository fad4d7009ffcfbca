package com.mibeza.transportlibrary.network.response;

/**
 * A failed request: the code (an HTTP status, or AppConstants' server-error code when no reply
 * came) and the message to show.
 */
public class CommonErrorResponse extends CommonResponse {

    public CommonErrorResponse(int code, String message) {
        setCode(code);
        setMessage(message);
    }

    public int getErrorCode() { return getCode(); }

    public void printStackTrace() {
        System.err.println("CommonErrorResponse " + getCode() + ": " + getMessage());
    }
}
