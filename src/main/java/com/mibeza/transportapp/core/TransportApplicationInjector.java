package com.mibeza.transportapp.core;

import transport.mobile.common.prefs.Preferences;

/**
 * Static setter for field injection. It assigns one non-private field of the application.
 */
public final class TransportApplicationInjector {
    public static void injectPreferences(TransportApplication instance, Preferences preferences) {
        instance.preferences = preferences;
    }
}
