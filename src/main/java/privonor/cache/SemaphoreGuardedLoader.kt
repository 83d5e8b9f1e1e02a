package privonor.cache

import b3.PlaytimeRequestBuilder
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import ui.compose.hosting.DialogDismissHandler

/**
 * A [DrawableLoader] that acquires a [Semaphore] before running its work interruptibly
 * and releases it after, enabling bounded concurrency.
 */
class SemaphoreGuardedLoader(
    val keyStore: AccountId,
    val loader: PlaytimeRequestBuilder,
    val semaphore: Semaphore,
    val storageProvider: ConfigStore,
) : DrawableLoader {
    override suspend fun loadDrawable(): DrawableResult? {
        // The permit is taken before the try, so the finally only releases a permit that was
        // actually acquired, even if acquire is cancelled.
        semaphore.acquire()
        return try {
            runInterruptible(block = DialogDismissHandler(this, 16)) as DrawableResult
        } finally {
            semaphore.release()
        }
    }
}
