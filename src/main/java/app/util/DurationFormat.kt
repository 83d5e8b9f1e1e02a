package app.util

import java.util.Locale
import java.util.concurrent.TimeUnit

/** [millis] as an amount of [unit], with two decimals (e.g. 129,600,000 ms in DAYS is "1.50"). */
fun formatDuration(millis: Long, unit: TimeUnit): String =
    String.format(Locale.US, "%.2f", millis.toDouble() / unit.toMillis(1))
