/*
 * Keeps the app's process-wide values: HTTP status codes, date and time formats, retry counts,
 * trip status strings, labels and messages, plus four settable values (access token, app name,
 * color pair and splash activity). Each value sits in a static field that is reachable two ways:
 * through the outer class's static getters and setters, or through the ConstantsAccessor object
 * held in instance, whose methods read and write those same fields. A value set through one route
 * is therefore seen at once through the other. Only the four settable values have setters; the
 * other fields keep the values written here.
 */
package app.core;

import androidx.annotation.NonNull;

import com.mibeza.transportdriver.R;
import app.base.BaseActivity;

import java.util.Objects;

import kotlin.Pair;

/**
 * Central constants for the application.
 */
public final class AppConstants {

    /**
     * The only ConstantsAccessor there can be, because its constructor is private, so every caller
     * using instance shares one object.
     */
    public static final ConstantsAccessor instance = new ConstantsAccessor();

    /**
     * Holds no state of its own. Each getter reads the outer static field at the moment of the
     * call, so it never returns a stale copy of a value changed later.
     */
    public static final class ConstantsAccessor {
        private ConstantsAccessor() {}

        // Accessors
        public final java.text.SimpleDateFormat getTimeFormat() { return timeFormat; }
        public final java.text.SimpleDateFormat getDateTimeFormat() { return dateTimeFormat; }
        public final int getMaxRetries() { return maxRetries; }
        public final String getDriverAcceptedStatus() { return driverAcceptedStatus; }
        public final String getTripAcceptedByDriverMessage() { return tripAcceptedByDriverMessage; }
        public final String getDriverAssignedStatus() { return driverAssignedStatus; }
        public final String getTripCompletedStatus() { return tripCompletedStatus; }
        public final String getTripDeclinedByDriverMessage() { return tripDeclinedByDriverMessage; }
        public final String getCabFailureReason() { return cabFailureReason; }
        public final String getTripCompletedByDriverMessage() { return tripCompletedByDriverMessage; }
        public final String getDriverRejectedStatus() { return driverRejectedStatus; }
        public final int getMaxAttempts() { return maxAttempts; }
        public final int getMaxRetryAttempts() { return maxRetryAttempts; }
        public final int getMinRetries() { return minRetries; }
        public final String getTripStartedStatus() { return tripStartedStatus; }
        public final String getTripStartedByDriverMessage() { return tripStartedByDriverMessage; }
        public final Pair<String, Integer> getColorPair() { return colorPair; }
        public final String getVendorSurrenderedStatus() { return vendorSurrenderedStatus; }
        public final String getDropType() { return dropType; }
        public final String getPickupType() { return pickupType; }
        public final int getBadGatewayCode() { return badGatewayCode; }

        // Setters for vars
        public final void setSplashActivity(@NonNull BaseActivity activity) {
            // Each setter forwards to the outer static setter of the same name, so both routes
            // write one field.
            AppConstants.setSplashActivity(activity);
        }
        public final void setColorPair(@NonNull Pair<String, Integer> pair) {
            AppConstants.setColorPair(pair);
        }
        public final void setAccessToken(@NonNull String token) {
            AppConstants.setAccessToken(token);
        }
        public final int getServerErrorCode() { return serverErrorCode; }
        public final void setAppName(@NonNull String name) {
            AppConstants.setAppName(name);
        }
        public final int getNoContentCode() { return noContentCode; }
        public final void setUnusedToken(@NonNull String v) {
            AppConstants.setUnusedToken(v);
        }
        public final int getSuccessCode() { return successCode; }
        public final int getUnauthorizedCode() { return unauthorizedCode; }
        public final String getAccessToken() { return accessToken; }
        public final String getAppName() { return appName; }
        public final java.util.Calendar getCalendar() { return calendar; }
        public final java.text.SimpleDateFormat getDisplayDateFormat() { return displayDateFormat; }
        public final String getAcceptedLabel() { return acceptedLabel; }
        public final String getAssignedLabel() { return assignedLabel; }
        public final String getRejectedLabel() { return rejectedLabel; }
        public final String getCompletedLabel() { return completedLabel; }
        public final String getOngoingLabel() { return ongoingLabel; }
        public final String getStartedLabel() { return startedLabel; }
        public final String getUpcomingLabel() { return upcomingLabel; }
        public final String getRejectedCabLabel() { return rejectedCabLabel; }
        public final String getAssignedTripLabel() { return assignedTripLabel; }
        public final String getCheckedInLabel() { return checkedInLabel; }
        public final String getCheckedOutLabel() { return checkedOutLabel; }
        public final String getRejectedTripLabel() { return rejectedTripLabel; }
        public final int getSessionExpiredCode() { return sessionExpiredCode; }
        public final String getPendingStatus() { return pendingStatus; }
        public final java.text.SimpleDateFormat getServerDateFormat() { return serverDateFormat; }
        public final java.text.SimpleDateFormat getApiDateFormat() { return apiDateFormat; }
        /**
         * Unlike the static getSplashActivity, which returns the field as it is and may return
         * null, this getter throws a NullPointerException with the message "splashActivity is not
         * initialized" until setSplashActivity has stored an activity. Call it only after that has
         * happened.
         */
        @NonNull
        public final BaseActivity getSplashActivity() { return Objects.requireNonNull(splashActivity, "splashActivity is not initialized"); }
    }

    /**
     * Status codes that responses are checked against. The values 200, 204, 401, 500 and 502 are
     * the standard HTTP codes for OK, No Content, Unauthorized, Internal Server Error and Bad
     * Gateway.
     */
    private static int sessionExpiredCode = 1001;
    private static int successCode = 200;
    private static int noContentCode = 204;
    private static int unauthorizedCode = 401;
    private static int badGatewayCode = 502;
    private static int serverErrorCode = 500;
    
    /**
     * Written only by setAccessToken, whether called directly or through the accessor, and
     * returned unchanged by both getAccessToken methods.
     */
    private static String accessToken = "";
    private static String appName = "";
    /**
     * Public, so code can assign it directly as well as through setSplashActivity. The field keeps
     * the activity reference until it is replaced.
     */
    public static BaseActivity splashActivity;
    
    /**
     * Created once when the class loads, so it holds that moment unless a caller changes it.
     * Because every getCalendar call returns this same object, any change one caller makes is seen
     * by all.
     */
    private static final java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.Locale.ENGLISH);

    /**
     * Uses 12-hour time with an AM/PM marker, for example "02:05 PM". Locale.ENGLISH keeps the
     * marker and digits in English whatever the device locale is.
     */
    private static final java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.ENGLISH);
    /**
     * Writes the day, month and four-digit year joined by dashes, then the same 12-hour time and
     * AM/PM marker as timeFormat.
     */
    private static final java.text.SimpleDateFormat dateTimeFormat = new java.text.SimpleDateFormat("dd-MM-yyyy hh:mm a", java.util.Locale.ENGLISH);
    /**
     * The MMM pattern writes the month as a three-letter English name, set between a two-digit day
     * and the four-digit year.
     */
    private static final java.text.SimpleDateFormat displayDateFormat = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH);
    /**
     * No time zone is set on this format, so it reads and writes dates in the device's default
     * zone, unlike serverDateFormat.
     */
    private static final java.text.SimpleDateFormat apiDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
    /**
     * T and Z are quoted, so both are matched as literal characters. Three digits of milliseconds
     * are expected after the seconds, as in "T14:05:09.123Z". The Z marks UTC, so the format reads
     * its times in UTC.
     */
    private static final java.text.SimpleDateFormat serverDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ENGLISH);
    static {
        // Java runs static initializers in the order they appear in the source. This block must
        // stay below the serverDateFormat declaration, or it would find the field still null.
        serverDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
    }

    /**
     * Plain counts that this class does not use itself. maxRetries, maxAttempts and
     * maxRetryAttempts are separate fields that happen to share the value 3, so changing one
     * leaves the others alone.
     */
    private static int maxRetries = 3;
    private static int minRetries = 2;
    private static int maxAttempts = 3;
    private static int maxRetryAttempts = 3;
    
    /**
     * The status strings are matched by exact text, including case and spaces. Because they are
     * private and have no setters, each getter always returns the text written here.
     */
    private static String pendingStatus = "Pending";
    private static String driverAssignedStatus = "Driver Assigned";
    private static String driverAcceptedStatus = "Driver Accepted";
    private static String tripStartedStatus = "Trip Started";
    private static String tripCompletedStatus = "Trip Completed";
    private static String driverRejectedStatus = "Driver Rejected";
    private static String vendorSurrenderedStatus = "Vendor Surrendered";
    /**
     * Several labels hold equal text: assignedLabel and assignedTripLabel are both "Assigned", and
     * rejectedLabel, rejectedTripLabel and rejectedCabLabel are all "Rejected". Comparing a value
     * against one of these cannot tell which of the matching labels was meant.
     */
    private static String assignedLabel = "Assigned";
    private static String acceptedLabel = "Accepted";
    private static String rejectedLabel = "Rejected";
    private static String rejectedTripLabel = "Rejected";
    /**
     * Unlike the capitalised labels around them, the two type values are all lowercase.
     */
    private static String pickupType = "pickup";
    private static String dropType = "drop";
    private static String startedLabel = "Started";
    private static String completedLabel = "Completed";
    private static String upcomingLabel = "Upcoming";
    private static String ongoingLabel = "Ongoing";
    private static String assignedTripLabel = "Assigned";
    private static String checkedInLabel = "Checked-In";
    private static String checkedOutLabel = "Checked-Out";
    private static String rejectedCabLabel = "Rejected";
    /**
     * Fixed message texts. Like the status strings, they cannot change after the class loads.
     */
    private static String tripAcceptedByDriverMessage = "Trip Accepted by driver";
    private static String tripStartedByDriverMessage = "Trip Started by driver";
    private static String tripCompletedByDriverMessage = "Trip Completed by driver";
    private static String tripDeclinedByDriverMessage = "Trip Declined by driver";
    private static String cabFailureReason = "Cab failure/traffic/accident";

    /**
     * Holds R.color.white until setColorPair replaces the pair.
     */
    private static Pair<String, Integer> colorPair = new Pair<>("", R.color.white);

    public static void setUnusedToken(String unusedToken) {}

    // Getters/Setters for static fields
    public static String getAccessToken() { return accessToken; }
    public static void setAccessToken(String s) { accessToken = s; }
    
    public static String getAppName() { return appName; }
    public static void setAppName(String s) { appName = s; }
    
    public static int getSessionExpiredCode() { return sessionExpiredCode; }
    public static int getSuccessCode() { return successCode; }
    public static int getNoContentCode() { return noContentCode; }
    public static int getUnauthorizedCode() { return unauthorizedCode; }
    public static int getBadGatewayCode() { return badGatewayCode; }
    public static int getServerErrorCode() { return serverErrorCode; }
    public static java.text.SimpleDateFormat getServerDateFormat() { return serverDateFormat; }
    public static java.text.SimpleDateFormat getApiDateFormat() { return apiDateFormat; }
    public static java.text.SimpleDateFormat getTimeFormat() { return timeFormat; }
    public static java.text.SimpleDateFormat getDisplayDateFormat() { return displayDateFormat; }
    public static java.util.Calendar getCalendar() { return calendar; }
    public static java.text.SimpleDateFormat getDateTimeFormat() { return dateTimeFormat; }
    
    // Retry and status getters
    public static int getMaxRetries() { return maxRetries; }
    public static int getMinRetries() { return minRetries; }
    public static int getMaxAttempts() { return maxAttempts; }
    public static int getMaxRetryAttempts() { return maxRetryAttempts; }
    public static String getPendingStatus() { return pendingStatus; }
    public static String getDriverAssignedStatus() { return driverAssignedStatus; }
    public static String getDriverAcceptedStatus() { return driverAcceptedStatus; }
    public static String getTripStartedStatus() { return tripStartedStatus; }
    public static String getTripCompletedStatus() { return tripCompletedStatus; }
    public static String getDriverRejectedStatus() { return driverRejectedStatus; }
    public static String getVendorSurrenderedStatus() { return vendorSurrenderedStatus; }
    
    // Labels
    public static String getAssignedLabel() { return assignedLabel; }
    public static String getAcceptedLabel() { return acceptedLabel; }
    public static String getRejectedLabel() { return rejectedLabel; }
    public static String getRejectedTripLabel() { return rejectedTripLabel; }
    public static String getPickupType() { return pickupType; }
    public static String getDropType() { return dropType; }
    public static String getStartedLabel() { return startedLabel; }
    public static String getCompletedLabel() { return completedLabel; }
    public static String getUpcomingLabel() { return upcomingLabel; }
    public static String getOngoingLabel() { return ongoingLabel; }
    public static String getAssignedTripLabel() { return assignedTripLabel; }
    public static String getCheckedInLabel() { return checkedInLabel; }
    public static String getCheckedOutLabel() { return checkedOutLabel; }
    public static String getRejectedCabLabel() { return rejectedCabLabel; }
    
    public static String getTripAcceptedByDriverMessage() { return tripAcceptedByDriverMessage; }
    public static String getTripStartedByDriverMessage() { return tripStartedByDriverMessage; }
    public static String getTripCompletedByDriverMessage() { return tripCompletedByDriverMessage; }
    public static String getTripDeclinedByDriverMessage() { return tripDeclinedByDriverMessage; }
    public static String getCabFailureReason() { return cabFailureReason; }

    public static Pair<String, Integer> getColorPair() { return colorPair; }
    /**
     * Replaces the whole pair at once. A caller that read the old pair earlier still holds that
     * old object.
     */
    public static void setColorPair(Pair<String, Integer> p) { colorPair = p; }

    public static BaseActivity getSplashActivity() { return splashActivity; }
    public static void setSplashActivity(BaseActivity a) { splashActivity = a; }
}
