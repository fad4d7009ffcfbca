package com.mibeza.transportlibrary.network.response;

/**
 * Status code and message that every response carries. The status is the JSON "status"; when a
 * body arrives with a reply, ResponseHandler overwrites it with the HTTP code.
 */
public class CommonResponse {
    private int status;
    private String message;

    public int getStatus() { return status; }

    public int status() { return status; }

    public int statusCode() { return status; }

    public int getCode() { return status; }
    public void setCode(int code) { this.status = code; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String message() { return message; }

    public String getErrorMessage() { return message; }

    public String errorMessage() { return message; }
}
