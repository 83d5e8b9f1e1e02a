/*
 * Holds a byte source behind a closed flag. getSource and close both synchronize on the instance,
 * so once close has run, every getSource call fails instead of returning the source.
 */
package privonor.cache

import app.base.AppExtensions
import f3.ItemConfig
import streams.ByteSource

/**
 * An [AccountId] backed by an open source, which is closed on [close].
 */
class CloseableFileCache(
    @JvmField val source: ByteSource?,
    cacheDirectoryFactory: StorageProvider,
    @JvmField val fileSystem: AppExtensions,
) : AccountId() {
    @JvmField
    var closed = false

    @JvmField
    var closeAction: (() -> Unit)? = null

    override fun getFileSystem() = fileSystem

    @Synchronized
    override fun getSource(): ByteSource {
        check(!closed) { "closed" }
        // A null source passes the closed check but fails here.
        return source!!
    }

    @Synchronized
    override fun close() {
        // Set first, so getSource fails from this point on even when there is no source to close.
        closed = true
        source?.let(ItemConfig::closeQuietly)
    }
}
