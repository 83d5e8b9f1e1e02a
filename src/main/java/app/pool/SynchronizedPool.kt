package app.pool

import app.pool.base.BasePool

class SynchronizedPool(maxPoolSize: Int) : BasePool<Any>(maxPoolSize) {
    private val lock = Any()

    override fun release(instance: Any): Boolean {
        // Both methods take the same lock, so acquire and release never interleave.
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): Any? {
        synchronized(lock) { return super.acquire() }
    }
}
