package app.util

import android.content.Context
import android.util.TypedValue

/** [dp] density-independent pixels in whole pixels on this context's display. */
fun Context.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
