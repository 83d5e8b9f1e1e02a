/*
 * Draws a rectangular region of a bitmap, stretched to fill the current draw area, with the alpha
 * and color filter that Painter.draw passes down. The source offset and size arrive as packed
 * 64-bit pairs, are checked once at construction, and then go unchanged into every draw. Equality
 * and hashing use the image, region and filter quality, so painters that differ only in alpha or
 * color filter are equal.
 */
package painter

import app.density.LazyPlacement
import app.density.OffsetUtils
import app.util2.PackedUtils
import drawing.DrawScopeHelper
import drawing.PhonePermissionFragmentComponent
import geometry.ColorValue
import graphics.BitmapImage
import graphics.ItemEvent
import graphics.ModifierBuilder
import graphics.OfferwallCallback
import mathutil.FloatUtils

class BitmapPainter(
    private val image: ItemEvent,
    private val srcOffset: Long,
    private val srcSize: Long
) : Painter() {
    private val intrinsicSize: Long
    private var alpha: Float
    private var colorFilter: OfferwallCallback? = null
    /**
     * Starts at 1, which toString reports as Low, and nothing in this class changes it.
     */
    private var filterQuality = 1
    init {
        // Offset and size are packed as two ints: the high half holds x/width, the low half y/height
        val offsetX = (srcOffset shr 32).toInt()
        val offsetY = (srcOffset and 0xffffffffL).toInt()
        val sizeWidth = (srcSize shr 32).toInt()
        val sizeHeight = (srcSize and 0xffffffffL).toInt()
        // The casts throw ClassCastException for an image that is not a BitmapImage, and a
        // negative coordinate or a size larger than the bitmap fails with
        // IllegalArgumentException. For example, srcSize (300L shl 32) or 200L unpacks to 300 ×
        // 200.
        require(offsetX >= 0 && offsetY >= 0 && sizeWidth >= 0 && sizeHeight >= 0 &&
                sizeWidth <= (image as BitmapImage).bitmap.getWidth() &&
                sizeHeight <= (image as BitmapImage).bitmap.getHeight())
        intrinsicSize = srcSize
        // Starting at 1 matches Painter's cached alpha, so the first draw at full opacity needs no
        // setAlpha call.
        alpha = 1.0f
    }
    override fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }
    override fun setColorFilter(colorFilter: OfferwallCallback?) {
        this.colorFilter = colorFilter
    }
    override fun getIntrinsicSize(): Long {
        return PackedUtils.toSize(intrinsicSize)
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (!LazyPlacement.isEqual(srcOffset, other.srcOffset)) return false
        if (!OffsetUtils.isEqual(srcSize, other.srcSize)) return false
        if (!ModifierBuilder.isEqual(filterQuality, other.filterQuality)) return false
        return true
    }
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality
        return result
    }
    override fun onDraw(drawScope: PhonePermissionFragmentComponent) {
        // Rounding gives a whole-pixel destination size; for example, a 100.6 × 50.4 area draws at
        // 101 × 50.
        val dstWidth = FloatUtils.roundToInt(ColorValue.getWidth(drawScope.getSize()))
        val dstHeight = FloatUtils.roundToInt(ColorValue.getHeight(drawScope.getSize()))
        DrawScopeHelper.drawImage(
            drawScope,
            image,
            srcOffset,
            srcSize,
            PackedUtils.packInts(dstWidth, dstHeight),
            alpha,
            colorFilter,
            filterQuality,
            // bitmask of the parameters left at their defaults
            328
        )
    }
    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=${LazyPlacement.asString(srcOffset)}, " +
                "srcSize=${OffsetUtils.asString(srcSize)}, " +
                "filterQuality=${
                    when {
                        ModifierBuilder.isEqual(filterQuality, 0) -> "None"
                        ModifierBuilder.isEqual(filterQuality, 1) -> "Low"
                        ModifierBuilder.isEqual(filterQuality, 2) -> "Medium"
                        ModifierBuilder.isEqual(filterQuality, 3) -> "High"
                        else -> "Unknown"
                    }
                })"
    }
}
