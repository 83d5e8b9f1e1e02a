/*
 * Provides a SupportOpenHelper whose real ItemEntry is built only on first database access, so
 * constructing it opens nothing. A write-ahead-logging choice made before that point is stored and
 * applied when the ItemEntry is created; afterwards the call also goes straight to the ItemEntry.
 */
package sqlite

import android.content.Context
import callback.OpenHelperCallback
import database.SupportDatabase
import database.SupportOpenHelper
import util.LazyFactory
import util.LazyValue

/**
 * Implements [SupportOpenHelper] by delegating to a lazily created [ItemEntry].
 */
class SqliteOpenHelperDelegate(
    private val context: Context,
    private val databaseName: String?,
    private val callback: OpenHelperCallback,
    private val persistent: Boolean,
    private val debugMode: Boolean
) : SupportOpenHelper {

    private val helperLazy: LazyValue<ItemEntry> = LazyFactory.lazy {
        createDelegate()
    }

    override fun getWritableDatabase(): SupportDatabase = helperLazy.value.getSupportDatabase(true)

    private var writeAheadLoggingEnabled = false

    override fun close() {
        // Closing before any access does nothing, rather than creating a helper just to close it.
        if (helperLazy.isInitialized()) {
            helperLazy.value.close()
        }
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (helperLazy.isInitialized()) {
            helperLazy.value.setWriteAheadLoggingEnabled(enabled)
        }
        writeAheadLoggingEnabled = enabled
    }

    private fun createDelegate(): ItemEntry {
        val delegate = ItemEntry(context, databaseName, callback, persistent, debugMode)
        delegate.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
        return delegate
    }
}
