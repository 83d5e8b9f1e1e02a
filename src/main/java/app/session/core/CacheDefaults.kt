package app.session.core

/** How long the repositories keep a server response before asking again. */
object CacheDefaults {
    const val DURATION_MS: Long = 5 * 60 * 1000L
}
