package app.repository

/**
 * A cached server answer that expires durationMs after it was stored. An optional tag (the user
 * the data belongs to) is stored with it, and isValid(tag) accepts the data only for that tag.
 */
class DataUpdateState<T>(private val durationMs: Long, private val tag: String) {

    constructor(tag: String) : this(DEFAULT_DURATION_MS, tag)

    @Volatile
    var data: T? = null
        private set

    @Volatile
    private var updatedAtMillis = 0L

    @Volatile
    private var dataTag: Any? = null

    val value: T? get() = data

    fun get(): T? = data

    fun update(value: T, tag: Any? = null) {
        data = value
        dataTag = tag
        updatedAtMillis = System.currentTimeMillis()
    }

    fun store(value: T) = update(value)

    /** True when nothing is stored or the stored data is older than the duration. */
    fun isExpired(): Boolean = data == null || System.currentTimeMillis() - updatedAtMillis >= durationMs

    fun isStale(): Boolean = isExpired()

    fun isOutdated(): Boolean = isExpired()

    fun isValid(tag: Any?): Boolean = !isExpired() && dataTag == tag

    fun clear() {
        data = null
        dataTag = null
        updatedAtMillis = 0L
    }

    fun reset() = clear()

    fun clearCache() = clear()

    override fun toString(): String = "DataUpdateState($tag, expired=${isExpired()})"

    companion object {
        const val DEFAULT_DURATION_MS = 5 * 60 * 1000L
    }
}
