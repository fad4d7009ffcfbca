/*
 * Turns a JSON date value into a TripDate that holds a millisecond timestamp plus display strings.
 * A value containing T or Z is parsed with the server format; any other value is read as a number
 * of seconds. Both branches reuse the calendar and formats on AppConstants.instance. While they
 * are in use, they are held under that object's lock. A null json returns a TripDate with no
 * fields set.
 */
package com.mibeza.transportlibrary.utils.gsondeserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.core.AppConstants
import com.mibeza.transportlibrary.models.TripDate
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Locale

class GsonDateDeserializer : JsonDeserializer<TripDate> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TripDate {
        synchronized(AppConstants.instance) { // the trip pages load at once; the shared formats are not thread-safe
        val date = TripDate()
        json?.asString?.let {
            // Only the presence of a T or Z picks the string branch; a digit-only value goes to
            // the number branch.
            if (it.contains("T") || it.contains("Z")) {
                // The parse throws ParseException when the text does not match serverDateFormat,
                // and nothing here catches it.
                AppConstants.instance.calendar.timeInMillis = AppConstants.instance.serverDateFormat.parse(it).time
                date.timestamp = AppConstants.instance.calendar.timeInMillis
                // Calendar.getInstance uses the device's default time zone for today.
                val today = Calendar.getInstance(Locale.ENGLISH)
                date.displayDate = AppConstants.instance.displayDateFormat.format(AppConstants.instance.calendar.time)
                date.time = AppConstants.instance.timeFormat.format(AppConstants.instance.calendar.time)
                // The date counts as today only when both the day of year and the year match; the
                // same day in another year therefore gets dateTimeFormat, with the date shown.
                date.date = if (today[Calendar.DAY_OF_YEAR] != AppConstants.instance.calendar[Calendar.DAY_OF_YEAR]
                    || today[Calendar.YEAR] != AppConstants.instance.calendar[Calendar.YEAR ]) {
                    AppConstants.instance.dateTimeFormat
                } else {
                    AppConstants.instance.timeFormat
                }.format(AppConstants.instance.calendar.time)

            } else {
                // a plain number is an epoch time in seconds, kept in milliseconds like the
                // server string, e.g. 1,700 s becomes 1,700,000 ms
                date.timestamp = json.asLong * 1000

                AppConstants.instance.calendar.timeInMillis = date.timestamp!!
                date.displayDate = AppConstants.instance.displayDateFormat.format(AppConstants.instance.calendar.time)
                date.time = AppConstants.instance.timeFormat.format(AppConstants.instance.calendar.time)

                val today = Calendar.getInstance(Locale.ENGLISH)
                date.date = if (today[Calendar.DAY_OF_YEAR] != AppConstants.instance.calendar[Calendar.DAY_OF_YEAR]
                    || today[Calendar.YEAR] != AppConstants.instance.calendar[Calendar.YEAR ]) {
                    AppConstants.instance.dateTimeFormat
                } else {
                    AppConstants.instance.timeFormat
                }.format(AppConstants.instance.calendar.time)
            }
        }
        // The return sits inside the synchronized block, so the lock is released only after every
        // field has been set.
        return date
        }
    }
}
