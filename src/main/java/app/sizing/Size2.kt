package app.sizing

import coil.size.Dimension

/**
 * A class defining the width and height dimensions of an object.
 */
class Size2 (
    val width: Dimension,
    val height: Dimension
) {

    /**
     * Compares by dimension values, not identity, so a newly built pair equal to ORIGINAL matches
     * it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.sizing.Size2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Order matters: swapping width and height changes the hash.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString() = "Size(width=$width, height=$height)"

    companion object {

        /**
         * Size with [Dimension.Undefined] as both width and height.
         */
        @JvmField
        val ORIGINAL = app.sizing.Size2(Dimension.Undefined, Dimension.Undefined)
    }
}
