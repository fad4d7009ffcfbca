package com.mibeza.transportlibrary.network.response;

import java.util.ArrayList;

/**
 * The app versions the server knows, newest first.
 */
public class AppVersionResponse extends CommonResponse {
    private ArrayList<String> versions;

    public ArrayList<String> data() { return versions; }
}
