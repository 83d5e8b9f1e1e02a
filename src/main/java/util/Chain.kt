package util

/**
 * Runs [next] on the value of a successful result; a failure is passed on unchanged.
 */
suspend fun <T, R> Result<T>.chain(next: suspend (T) -> Result<R>): Result<R> =
    fold({ next(it) }, { Result.failure(it) })
