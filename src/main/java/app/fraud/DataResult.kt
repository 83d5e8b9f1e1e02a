package app.fraud

/** The outcome of the fraud check: whether fraud was detected and, if so, its details. */
data class DataResult<T>(
    val fraudDetected: Boolean = false,
    val details: T? = null,
)
