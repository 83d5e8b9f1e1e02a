package analytics

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit

/** Small helpers imported under this name: a duration in milliseconds and a drawable lookup. */
object AnalyticsLogger {

    /** [amount] of [unit] in milliseconds (1.0 DAYS = 86,400,000). */
    @JvmStatic
    fun durationToMillis(amount: Double, unit: TimeUnit): Long = (amount * unit.toMillis(1)).toLong()

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
