package sqlite

import android.database.sqlite.SQLiteStatement
import database.SupportStatement
import statements.StatementBase

/**
 * A wrapper around [SQLiteStatement] that implements [SupportStatement].
 */
class SqliteStatementWrapper(
    private val delegate: SQLiteStatement
) : StatementBase(delegate), SupportStatement {
    /**
     * Returns the row id from the wrapped statement's insert.
     */
    override fun executeInsert(): Long = delegate.executeInsert()
    /**
     * Returns the number of rows the wrapped statement changed.
     */
    override fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()
}
