/*
 * Resolves every request to Size2.ORIGINAL, leaving both dimensions undefined.
 */
package app.sizing

import coil.request.ImageRequest

/**
 * A [SizeResolver] that always returns its [size], which is [Size2.ORIGINAL].
 */
class FixedSizeResolver : SizeResolver {

    val size: app.sizing.Size2 = app.sizing.Size2.ORIGINAL

    override fun size(request: ImageRequest): Any = size

    /**
     * Each instance holds the same ORIGINAL, so any two FixedSizeResolvers are equal and share a
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is FixedSizeResolver && size == other.size) return true
        return false
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
