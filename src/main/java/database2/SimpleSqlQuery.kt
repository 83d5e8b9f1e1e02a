package database2

import androidx.work.K_2
import sqlite.SqlStatement

/**
 * Holds fixed SQL text, and bind hands the statement on with null as its second argument.
 */
internal class SimpleSqlQuery(private val query: String) : SqlQuery {
    override fun getSql(): String = query
    override fun bind(statement: SqlStatement) = K_2.q(statement, null)
}
