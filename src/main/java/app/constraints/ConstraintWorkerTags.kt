/*
 * Supplies a WorkManager-prefixed log tag for constraint code.
 */
package app.constraints

import androidx.work.Logger

object ConstraintWorkerTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
