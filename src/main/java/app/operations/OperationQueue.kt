/*
 * Accepts Operations, with flush defaulting to false. enqueueAndWait suspends and returns a
 * Boolean result.
 */
package app.operations

import com.onesignal.core.internal.operations.Operation

interface OperationQueue {

    fun enqueue(operation: Operation, flush: Boolean = false)

    suspend fun enqueueAndWait(operation: Operation, flush: Boolean = false): Boolean
}
