package transport.mobile.common.prefs;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.mibeza.transportlibrary.models.LocationInfo;

import io.reactivex.functions.Consumer;

/**
 * Session store: the driver's profile as the screens show it, and the server base URL, kept in
 * the same SharedPreferences as PreferenceStore. Until a profile is saved here, the profile is the
 * user that PreferenceStore stored at login.
 */
public class Preferences {
    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();
    private Consumer<Object> locationObserver;

    public Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Sends later API requests to this server (scheme, host and port; paths are kept).
     */
    public void setBaseUrl(String baseUrl) {
        sharedPreferences.edit().putString(PreferenceStore.KEY_BASE_URL, baseUrl).apply();
    }

    /**
     * The stored base URL, else the API's own (https://api.transport.example/).
     */
    public String getBaseUrl() {
        return sharedPreferences.getString(PreferenceStore.KEY_BASE_URL, PreferenceStore.DEFAULT_BASE_URL);
    }

    /**
     * The stored profile, or null when no driver is logged in. Each call reads a new copy.
     */
    public LocationInfo getLocation() {
        String json = sharedPreferences.getString(PreferenceStore.KEY_PROFILE, null);
        if (json == null) {
            json = sharedPreferences.getString(PreferenceStore.KEY_USER, null);
        }
        return gson.fromJson(json, LocationInfo.class);
    }

    public void setLocation(LocationInfo location) {
        sharedPreferences.edit().putString(PreferenceStore.KEY_PROFILE, gson.toJson(location)).apply();
        notifyLocationObserver();
    }

    public LocationInfo getProfile() {
        return getLocation();
    }

    public LocationInfo getLocationInfo() {
        return getLocation();
    }

    /**
     * The status of the stored profile, or null.
     */
    public String getDriverStatus() {
        LocationInfo profile = getLocation();
        return profile != null ? profile.getStatus() : null;
    }

    /**
     * The last location saved with the profile, or null.
     */
    public LatLng getLastSavedValue() {
        LocationInfo profile = getLocation();
        return profile != null ? profile.getLatLng() : null;
    }

    /**
     * Whether the profile was sent to the server (PreferenceStore.setProfileUpdated).
     */
    public boolean getFlag() {
        return sharedPreferences.getBoolean(PreferenceStore.KEY_PROFILE_UPDATED, false);
    }

    /**
     * Hands the stored profile, or null, to the consumer, and again whenever setLocation or clear
     * changes it. Only the latest consumer is kept.
     */
    public void observeLocation(Consumer<Object> consumer) throws Exception {
        locationObserver = consumer;
        consumer.accept(getLocation());
    }

    private void notifyLocationObserver() {
        if (locationObserver != null) {
            try {
                locationObserver.accept(getLocation());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Removes the stored login data, as PreferenceStore.clearUserData does.
     */
    public void clear() {
        PreferenceStore.clearUserData(sharedPreferences);
        notifyLocationObserver();
    }
}
