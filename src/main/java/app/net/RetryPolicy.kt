package app.net

/** How executeWithRetry retries an empty (HTTP 204) response: three times, three seconds apart. */
data class RetryPolicy(
    val maxRetries: Int = 3,
    val delayMs: Long = 3000L,
)
