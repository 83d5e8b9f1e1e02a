/*
 * Adapts a framework SQLiteStatement to SupportSQLiteStatement: parameter binding comes from
 * FrameworkSQLiteProgram over the same statement, and each execution method forwards unchanged.
 * The suppressions let the class reference and publicly extend FrameworkSQLiteProgram despite
 * Kotlin's visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package sqlite

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

/**
 * A wrapper around [SQLiteStatement] that implements [SupportSQLiteStatement].
 */
class SqliteStatementWrapper(
    private val delegate: SQLiteStatement
) : FrameworkSQLiteProgram(delegate), SupportSQLiteStatement {
    override fun execute() = delegate.execute()

    override fun simpleQueryForLong(): Long = delegate.simpleQueryForLong()

    override fun simpleQueryForString(): String? = delegate.simpleQueryForString()

    override fun executeInsert(): Long = delegate.executeInsert()
    override fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()
}
