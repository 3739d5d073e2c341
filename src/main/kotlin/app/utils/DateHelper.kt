/*
 * Each call builds its own SimpleDateFormat, so callers on different threads share no formatter;
 * an invalid pattern throws IllegalArgumentException.
 */
package app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {

    /** [timeMillis] in the device's time zone and locale, written with the SimpleDateFormat [pattern]. */
    @JvmStatic
    fun format(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
