package transport.mobile.common.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mibeza.transportlibrary.models.DriverUser;

/**
 * Data store: the login state, the tokens and the logged-in user, kept in the SharedPreferences
 * that CoreModule is given. Preferences reads and writes the same file, so the keys are shared.
 */
public class PreferenceStore {
    static final String KEY_LOGGED_IN = "logged_in";
    static final String KEY_ACCESS_TOKEN = "access_token";
    static final String KEY_USER = "user";
    static final String KEY_PROFILE = "profile";
    static final String KEY_PROFILE_UPDATED = "profile_updated";
    static final String KEY_DEVICE_TOKEN = "device_token";
    static final String KEY_FCM_TOKEN = "fcm_token";
    static final String KEY_TOKEN_SENT = "token_sent";
    static final String KEY_BASE_URL = "base_url";
    static final String DEFAULT_BASE_URL = "https://api.transport.example/";

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * True from saveUser until the user data is cleared.
     */
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(KEY_LOGGED_IN, false);
    }

    /**
     * The access token from the last login, or null.
     */
    public String getAuthToken() {
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        sharedPreferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Stores the logged-in user as JSON and marks the login.
     */
    public void saveUser(DriverUser user) {
        sharedPreferences.edit().putString(KEY_USER, gson.toJson(user)).putBoolean(KEY_LOGGED_IN, true).apply();
    }

    /**
     * The stored user, or null when none is stored.
     */
    public DriverUser getUser() {
        return gson.fromJson(sharedPreferences.getString(KEY_USER, null), DriverUser.class);
    }

    public void setProfileUpdated(boolean profileUpdated) {
        sharedPreferences.edit().putBoolean(KEY_PROFILE_UPDATED, profileUpdated).apply();
    }

    public void saveDeviceToken(String deviceToken) {
        sharedPreferences.edit().putString(KEY_DEVICE_TOKEN, deviceToken).apply();
    }

    public String getDeviceToken() {
        return sharedPreferences.getString(KEY_DEVICE_TOKEN, null);
    }

    public void setFcmToken(String fcmToken) {
        sharedPreferences.edit().putString(KEY_FCM_TOKEN, fcmToken).apply();
    }

    /**
     * The token that MyFirebaseMessagingService stored, or null before the first one.
     */
    public String getFcmToken() {
        return sharedPreferences.getString(KEY_FCM_TOKEN, null);
    }

    public void setTokenSent(boolean tokenSent) {
        sharedPreferences.edit().putBoolean(KEY_TOKEN_SENT, tokenSent).apply();
    }

    /**
     * The server that API requests go to: the one Preferences.setBaseUrl stored, else the API's
     * own.
     */
    public String getBaseUrl() {
        return sharedPreferences.getString(KEY_BASE_URL, DEFAULT_BASE_URL);
    }

    /**
     * Logs out: removes the login, tokens of the session, user and profile. The FCM token and the
     * base URL stay.
     */
    public void clearUserData() {
        clearUserData(sharedPreferences);
    }

    static void clearUserData(SharedPreferences sharedPreferences) {
        sharedPreferences.edit()
                .remove(KEY_LOGGED_IN)
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_USER)
                .remove(KEY_PROFILE)
                .remove(KEY_PROFILE_UPDATED)
                .remove(KEY_DEVICE_TOKEN)
                .apply();
    }
}
