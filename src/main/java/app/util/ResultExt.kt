package app.util

/** Chains a Result: runs [transform] on success; a failure passes through unchanged. */
inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> =
    fold(onSuccess = { transform(it) }, onFailure = { Result.failure(it) })
