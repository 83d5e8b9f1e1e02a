package privonor.cache

import android.graphics.drawable.Drawable

/**
 * Result of a drawable loading operation.
 *
 * @param drawable The loaded drawable
 */
data class DrawableResult(
    val drawable: Drawable,
    val fromCache: Boolean,
)
