/*
 * Implements Constraints for a fixed density: packed size conversions and rounding go to ApiUtils,
 * px and dp scale by density, and sp goes through converter rather than a plain factor.
 */
package app.density

import app.core2.ApiUtils
import app.fontscale.FontScaleConverter
import app.units.TextUnits

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter,
) : Constraints {

    override fun toSize(l: Long): Long = ApiUtils.toSize(l, this)

    override fun toPx(l: Long): Float = ApiUtils.toPx(l, this)

    override fun toDpSize(l: Long): Long = ApiUtils.toDpSize(l, this)

    override fun toDp(f: Float) = f / density

    override fun toPx(f: Float) = density * f

    override fun roundToPx(f: Float): Int = ApiUtils.roundToPx(f, this)

    override fun toDp(i: Int) = i / density

    /**
     * Px reaches sp by way of dp: at density 2, 10 px is 5 dp, which converter maps and toPackedSp
     * then packs.
     */
    override fun toSp(f: Float): Long = toPackedSp(toDp(f))

    fun toPackedSp(f: Float): Long {
        return TextUnits.pack(converter.convertDpToSp(f), 4294967296L)
    }

    override fun toDp(l: Long): Float {
        if (!TextUnitType.isSame(TextUnit.type(l), 4294967296L)) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        return converter.convertSpToDp(TextUnit.value(l))
    }

}
