package com.mibeza.transportapp.fcm;

import transport.mobile.common.prefs.PreferenceStore;

/**
 * Static setter for field injection. It assigns one non-private field of the service.
 */
public final class MyFirebaseMessagingServiceInjector {
    public static void injectPrefs(MyFirebaseMessagingService instance, PreferenceStore prefs) {
        instance.prefs = prefs;
    }
}
