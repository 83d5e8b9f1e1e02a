/*
 * Sizes every image request to a square whose side is the display's larger pixel dimension,
 * ignoring the request itself. Resolvers with equal Contexts compare and hash alike.
 */
package app.sizing

import coil.request.ImageRequest
import android.content.Context
import coil.size.Dimension

/**
 * A [SizeResolver] that computes the size from the dimensions of the display.
 */
class ContextSizeResolver(
        val context: Context
) : SizeResolver {

    override fun size(request: ImageRequest): Any {
        val metrics = context.resources.displayMetrics
        // A 1080x2400 display gives 2400x2400, which covers either orientation.
        val maxDimension = maxOf(metrics.widthPixels, metrics.heightPixels)
        val dimension = Dimension.Pixels(maxDimension)
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ContextSizeResolver && context == other.context) return true
        return false
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
