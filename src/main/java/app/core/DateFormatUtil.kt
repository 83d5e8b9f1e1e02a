/*
 * Formats a timestamp given in any TimeUnit as a US-locale date string in the device time zone,
 * building a new SimpleDateFormat on each call.
 */
package app.core

import app.session.core.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateFormatUtil {
    fun formatDate(
        time: Long,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        dateFormatString: String = "MMM dd yyyy HH:mm:ss",
    ): String {
        return try {
            val sdf = SimpleDateFormat(dateFormatString, Locale.US)
            sdf.timeZone = TimeZone.getDefault() ?: TimeZone.getTimeZone("UTC")
            // The time is converted to milliseconds first, e.g. 90 with TimeUnit.SECONDS becomes
            // 90000 ms.
            sdf.format(Date(timeUnit.toMillis(time)))
        } catch (t: Throwable) {
            // Any failure, such as an invalid pattern, is logged and yields an empty string
            // instead of throwing.
            Logger.log("Failed to convert date to string: $t")
            ""
        }
    }
}
