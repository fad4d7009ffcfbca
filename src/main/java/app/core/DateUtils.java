/*
 * Helpers for working with dates and times. One compares a Calendar with the current time. The
 * other parses a server timestamp in UTC through AppConstants' serverDateFormat into a new
 * Calendar, passing any parse failure on unchecked.
 */
package app.core;

import androidx.annotation.NonNull;

public final class DateUtils {
    
    public static final DateOps companion = new DateOps();

    // Inner object to simulate Kotlin companion object
    public static final class DateOps {

        private DateOps() {}
        
        public final int compareWithNow(@NonNull java.util.Calendar calendar) {
            java.util.Calendar cal = java.util.Calendar.getInstance(java.util.Locale.ENGLISH);
            // Returns 1 when the given calendar is in the past, -1 when it is in the future and 0
            // only when both times match to the millisecond.
            return cal.getTimeInMillis() > calendar.getTimeInMillis() ? 1 : cal.getTimeInMillis() < calendar.getTimeInMillis() ? -1 : 0;
        }

        @NonNull
        public final java.util.Calendar parseDate(@NonNull String dateString) {
            java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.Locale.ENGLISH);
            try {
                java.util.Date date = AppConstants.instance.getServerDateFormat().parse(dateString);
                calendar.setTimeInMillis(date.getTime());
            } catch (java.text.ParseException e) {
                // Here rethrow's type parameter is inferred as RuntimeException, so the checked
                // ParseException propagates without being declared. The throw keyword tells the
                // compiler this branch ends, so calendar is never returned unset.
                throw rethrow(e);
            }
            return calendar;
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
