/*
 * Replaces a stored work spec with a new one while keeping the old spec's state, scheduling
 * timestamps, retention values, exemption flags and period count. run() merges the two specs,
 * adjusts the result for the schedulers and writes it through the DAO's insertion adapter inside a
 * transaction. It then runs the delete statement for workSpecId in a second transaction and
 * inserts the given tags. Unless retainSchedule is set, it finally resets the schedule time and
 * removes the id through t().
 */
package database

import androidx.work.impl.WorkDatabase
import app.analytics.viewmapping.AsyncImageCard
import playtime.WorkSpec
import playtime.WorkSpecInsertAdapter

class WorkSpecReplacer(val workDatabase: WorkDatabase, val oldWorkSpec: WorkSpec,
                       val newWorkSpec: WorkSpec, val schedulers: List<*>?,
                       val workSpecId: String?, val tags: Set<*>?,
                       val retainSchedule: Boolean) : Runnable {
    override fun run() {
        val workSpecDao = workDatabase.u()
        val itemBinding = workDatabase.v()

        // Fields from the new spec win except those overwritten here; runAttemptCount grows by
        // one, so an old count of 2 is stored as 3.
        val updated = newWorkSpec.copy(
            state = oldWorkSpec.state,
            scheduleRequestedAt = oldWorkSpec.scheduleRequestedAt,
            runAttemptCount = oldWorkSpec.runAttemptCount + 1,
            lastEnqueueTime = oldWorkSpec.lastEnqueueTime,
            minimumRetentionTime = oldWorkSpec.minimumRetentionTime,
            schedulingExemptionFlags = oldWorkSpec.schedulingExemptionFlags,
            periodCount = oldWorkSpec.periodCount
        )

        // When the new spec's minimumRetentionTime is 1, its own lastEnqueueTime is kept and the
        // old retention value is bumped, so an old value of 4 becomes 5.
        if (newWorkSpec.minimumRetentionTime == 1) {
            updated.lastEnqueueTime = newWorkSpec.lastEnqueueTime
            updated.minimumRetentionTime += 1
        }

        // Throws NullPointerException when schedulers is null, before anything is written.
        val converter = AsyncImageCard.adjustForSchedulers(schedulers!!, updated)
        workSpecDao.database.assertNotMainThread()
        workSpecDao.database.beginTransaction()
        try {
            val insertionAdapter = workSpecDao.insertionAdapter as WorkSpecInsertAdapter
            val frame = insertionAdapter.acquire()
            // The frame is released in finally so the adapter gets it back even when execute
            // throws.
            try {
                insertionAdapter.bind(frame, converter)
                frame.execute()
            } finally {
                insertionAdapter.release(frame)
            }
            // Reached only if execute did not throw, so endTransaction commits only a completed
            // write.
            workSpecDao.database.setTransactionSuccessful()
        } finally {
            workSpecDao.database.endTransaction()
        }

        itemBinding.database.assertNotMainThread()
        val statement = itemBinding.deleteStatement.acquire()
        // A null id is bound as SQL NULL rather than skipped.
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        itemBinding.database.beginTransaction()
        try {
            statement.execute()
            itemBinding.database.setTransactionSuccessful()
        } finally {
            itemBinding.database.endTransaction()
            // The statement is released only after the transaction has ended, whether or not
            // execute succeeded.
            itemBinding.deleteStatement.release(statement)
        }
        itemBinding.insertTags(workSpecId, tags)

        if (!retainSchedule) {
            // -1 is written as the schedule-request time for this id.
            workSpecDao.setScheduleRequestedAt(-1L, workSpecId)
            workDatabase.t().remove(workSpecId)
        }
    }
}
