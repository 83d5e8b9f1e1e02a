/*
 * Immutable holder for the context, callback and options used to open a SQLite database.
 */
package database2

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class DatabaseConfiguration(
    val context: Context,
    val name: String?,
    val callback: SupportSQLiteOpenHelper.Callback,
    val inMemory: Boolean,
    val deleteOnOpen: Boolean
)
