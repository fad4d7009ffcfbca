package com.mibeza.transportlibrary.network.response;

import com.mibeza.transportlibrary.models.DriverUser;

/**
 * The reply to a verified OTP: the user it belongs to.
 */
public class DriverLoginResponse extends CommonResponse {
    private DriverUser user;

    public DriverUser data() { return user; }
}
