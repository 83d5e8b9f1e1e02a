package app.util

import java.util.concurrent.TimeUnit

/** This many units as milliseconds; fractions of a unit count (1.5 hours is 5,400,000 ms). */
fun Double.toMillis(unit: TimeUnit): Long = (this * unit.toMillis(1)).toLong()
