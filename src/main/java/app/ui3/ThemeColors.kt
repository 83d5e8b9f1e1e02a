/*
 * Holds three shapes and compares, hashes and prints them by those fields in small, medium, large
 * order.
 */
package app.ui3

import shapes.Shape

class ThemeColors constructor(val small: Shape, val medium: Shape, val large: Shape) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThemeColors) {
            return false
        }
        val that = other
        if (small != that.small) {
            return false
        }
        if (medium != that.medium) {
            return false
        }
        if (large != that.large) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash folds the fields as (small*31 + medium)*31 + large, the same as a data class
        // with these three fields would compute.
        val i = small.hashCode() * 31
        val i1 = (medium.hashCode() + i) * 31
        return large.hashCode() + i1
    }

    override fun toString(): String {
        return "Shapes(small=" + small + ", medium=" + medium + ", large=" + large + ")"
    }
}
