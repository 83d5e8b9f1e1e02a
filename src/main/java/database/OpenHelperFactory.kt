/*
 * Validates a configuration and builds a SQLite open helper from it. The configuration must carry
 * a callback and a non-empty database name, and both checks throw IllegalArgumentException. The
 * helper is a SqliteOpenHelperDelegate for that name and callback, with both boolean flags set to
 * true.
 */
package database

import android.content.Context
import o2.AnalyticsProviderType
import o2.CompletionFragmentComponent
import o2.ItemConfig
import sqlite.SqliteOpenHelperDelegate

class OpenHelperFactory(private val context: Context) : AnalyticsProviderType {
    override fun create(configuration: CompletionFragmentComponent): ItemConfig {
        // A null callback fails here, before the database name is examined.
        val callback = requireNotNull(configuration.callback) { "Must set a callback to create the configuration." }
        val databaseName = configuration.databaseName
        // Both a null and an empty name are rejected; after this check databaseName is smart-cast
        // to non-null for the calls below.
        require(!databaseName.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }

        val noBackupConfig = CompletionFragmentComponent(
            context,
            databaseName,
            callback,
            true,
            true
        )
        // The delegate gets the context, the checked name and the callback directly, not the
        // configuration object.
        return SqliteOpenHelperDelegate(
            context,
            databaseName,
            callback,
            true,
            true
        )
    }
}
