/*
 * A fixed-capacity, stack-based pool of arbitrary objects. release stores an object at index size
 * and acquire takes the last one stored, so objects come back in LIFO order. Outside mode 0,
 * release first scans the pool by identity and throws IllegalStateException through check if the
 * instance is already there. When the pool is full, release returns false and keeps nothing. When
 * it is empty, acquire returns null.
 */
package app.pool2

import androidx.core.util.Pools

// Mode 0 skips the duplicate check on release.
internal open class ObjectPool constructor(maxSize: Int, mode: Int) : Pools.Pool<Any> {
    private val items: Array<Any?>
    private var size = 0

    private val mode: Int

    init {
        this.mode = mode
        when (this.mode) {

            1 -> {
                // A maxSize of zero or less throws IllegalArgumentException, and both branches
                // apply the same rule.
                require(maxSize > 0) { "The max pool size must be > 0".toString() }
                items = arrayOfNulls<Any>(maxSize)
            }

            else -> {
                require(maxSize > 0) { "The max pool size must be > 0" }
                this.items = arrayOfNulls<Any>(maxSize)
            }
        }

    }

    override fun acquire(): Any? {
        when {

            this.mode != 0 -> {
                if (size > 0) {
                    val lastPooledIndex = size - 1
                    val instance = items[lastPooledIndex]

                    // Clearing the slot drops the pool's reference, so a handed-out object is not
                    // still held by the pool.
                    items[lastPooledIndex] = null
                    size--
                    @Suppress("UNCHECKED_CAST")
                    return instance as Any
                }
                return null
            }

            else -> {
                if (size > 0) {
                    val lastPooledIndex = size - 1
                    val instance = items[lastPooledIndex]

                    items[lastPooledIndex] = null
                    size--
                    @Suppress("UNCHECKED_CAST")
                    return instance
                }
                return null
            }
        }
    }

    override fun release(instance: Any) : Boolean {
        when {

            this.mode != 0 -> {
                check(!isInPool(instance)) { "Already in the pool!" }
                if (size < items.size) {
                    items[size] = instance
                    size++
                    return true
                }
                // Full pool: with maxSize 2 and size 2, the instance is not stored and false is
                // returned.
                return false
            }

            else -> {
                if (size < items.size) {
                    items[size] = instance
                    size++
                    return true
                }
                return false
            }
        }
    }

    /**
     * Scans only the occupied slots, comparing by reference, so each checked release costs time
     * proportional to size.
     */
    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
