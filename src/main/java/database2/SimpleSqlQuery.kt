/*
 * Wraps a fixed SQL string as a query that takes no bind arguments.
 */
package database2

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

internal class SimpleSqlQuery(private val query: String) : SupportSQLiteQuery {
    override val sql: String get() = query
    override val argCount: Int get() = 0
    /**
     * Binding with null arguments leaves the statement's parameters unbound.
     */
    override fun bindTo(statement: SupportSQLiteProgram) = SimpleSQLiteQuery.bind(statement, null)
}
