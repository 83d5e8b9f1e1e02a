/*
 * Maps keys to float positions and answers anchor queries by a linear scan over the map's entries.
 * An empty map yields null from the key queries, and a single entry is returned without any
 * distance check. A missing key or an empty map yields NaN from the position queries. Equality,
 * hash and text depend only on the map.
 */
package app.ui3

class MapDraggableAnchors<T> constructor(val anchors: Map<T, Float>) {
    fun nearestKey(position: Float): T? {
        val it = anchors.entries.iterator()
        if (!it.hasNext()) {
            return null
        }
        var best = it.next()
        if (!it.hasNext()) {
            return best.key
        }
        var closest = Math.abs(position - best.value)
        do {
            val key = it.next()
            val distance = Math.abs(position - key.value)
            // Strict greater-than keeps the earlier entry on a tie, so with anchors at 0 and 10
            // and position 5, the one met first in iteration order wins.
            if (closest.compareTo(distance) > 0) {
                best = key
                closest = distance
            }
        } while (it.hasNext())
        return best.key
    }

    fun keyInDirection(position: Float, upward: Boolean): T? {
        val it = anchors.entries.iterator()
        if (!it.hasNext()) {
            return null
        }
        var best = it.next()
        if (!it.hasNext()) {
            return best.key
        }
        // Distance counts only in the chosen direction, and anchors behind the position become
        // infinitely far: upward from 5, an anchor at 3 gives -2 and is treated as infinite.
        var bestDist = if (upward) best.value - position else position - best.value
        if (bestDist < 0) {
            bestDist = Float.POSITIVE_INFINITY
        }
        do {
            val key = it.next()
            val dist = if (upward) key.value - position else position - key.value
            val actualDist = if (dist < 0) {
                Float.POSITIVE_INFINITY
            } else {
                dist
            }
            // If every anchor lies behind the position, all distances are infinite and the first
            // entry is returned.
            if (bestDist.compareTo(actualDist) > 0) {
                best = key
                bestDist = actualDist
            }
        } while (it.hasNext())
        return best.key
    }

    fun minValue(): Float {
        val it = anchors.values.iterator()
        if (!it.hasNext()) {
            return Float.NaN
        }
        var min = it.next().toFloat()
        while (it.hasNext()) {
            min = Math.min(min, it.next().toFloat())
        }
        return min
    }

    fun positionOf(key: T): Float {
        return anchors.get(key) ?: Float.NaN
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MapDraggableAnchors<*>) {
            return false
        }
        val a = other.anchors
        if (anchors != a) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return anchors.hashCode() * 31
    }

    override fun toString(): String {
        return "MapDraggableAnchors(" + anchors + ")"
    }
}
