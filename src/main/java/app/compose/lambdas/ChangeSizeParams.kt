/*
 * Holds a size-change animation's spec, alignment, size function and clip flag as a value whose
 * equality, hash code and text form all cover the same four fields.
 */
package app.compose.lambdas

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

class ChangeSizeParams(
    val animationSpec: FiniteAnimationSpec<IntSize>,
    val alignment: Alignment,
    val size: (IntSize) -> IntSize,
    val clip: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChangeSizeParams) {
            return false
        }
        if (alignment != other.alignment) {
            return false
        }
        // size is a function, and Kotlin lambdas do not override equals, so two instances built
        // with separate lambdas compare unequal even if the lambdas behave alike.
        if (size != other.size) {
            return false
        }
        if (animationSpec != other.animationSpec) {
            return false
        }
        return clip == other.clip
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return 31 * result + clip.hashCode()
    }

    override fun toString(): String =
        "ChangeSize(alignment=$alignment, size=$size, animationSpec=$animationSpec, clip=$clip)"
}
