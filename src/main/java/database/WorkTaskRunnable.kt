/*
 * A single Runnable whose kind selects one of four jobs, with the five untyped fields cast
 * differently in each branch. Kind 0 applies an update to a uniquely named work: it rejects
 * chains, missing specs and non-periodic old specs, deletes and re-enqueues a cancelled work, and
 * otherwise updates the spec in place, reporting the outcome to the operation. Kind 1, built by
 * the secondary constructor, downloads a JSON document, stores the entry for kid into result and
 * always signals a condition so a waiting thread can resume. The remaining kinds run a task, call
 * the pending delegate directly when both executor values are the same object, and then post a
 * ResultNotifier on that executor.
 */
package database

import android.util.Log
import androidx.work.C_2
import androidx.work.F_2
import androidx.work.P_2
import app.handler.DelegatingHandler
import app.ui.compose2.ShoppingPager
import auth.TopBarComposable
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject
import protection.ProtectionExecutorType
import protection.ProtectionTask
import tasks.ResultNotifier
import telemetry.event.HttpResult
import telemetry.event.TaskCallback
import telemetry.event.TaskExecutor
import telemetry.event.TaskFuture

/**
 * What each field holds depends on kind; a mismatched combination fails with ClassCastException
 * when run casts it.
 */
class WorkTaskRunnable(val first: Any, val second: Any, val third: Any, val fourth: Any,
                       val fifth: Any?, val kind: Int) : Runnable {

    /**
     * Note the swapped order: kid is stored in second and result in third, which is exactly how
     * branch 1 reads them back.
     */
    constructor(url: URL, result: kotlin.jvm.internal.C_2, kid: String, lock: ReentrantLock,
                condition: Condition) : this(url, kid, result, lock, condition, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val wm = first as WorkManagerInstance
                val name = second as String
                val operation = third as UrlFilter
                val enqueueNew = fourth as kotlin.jvm.functions.Function0<*>
                val workRequest = fifth as P_2

                val workSpecDao = wm.workDatabase.u()
                // The number of entries decides the path: more than one means a chain, none means
                // nothing exists yet to update.
                val workIdStates = workSpecDao.getIdAndStatesForName(name)

                if (workIdStates.size > 1) {
                    operation.setState(
                        C_2(
                            UnsupportedOperationException(
                                "Can't apply UPDATE policy to the chains of work."
                            )
                        )
                    )
                    return
                } else {
                    val workIdState =
                        workIdStates.firstOrNull()

                    // With no existing work the new request is enqueued, and this branch sets no
                    // state on the operation itself.
                    if (workIdState == null) {
                        enqueueNew()
                        return
                    }

                    val id = workIdState.id
                    val oldWorkSpec = workSpecDao.getWorkSpec(id)
                    if (oldWorkSpec == null) {
                        operation.setState(
                            C_2(
                                IllegalStateException(
                                    "WorkSpec with $id, " +
                                            "that matches a name \"$name\", wasn't found"
                                )
                            )
                        )
                        return
                    }

                    // The update is refused unless the stored spec is periodic.
                    if (!oldWorkSpec.isPeriodic()) {
                        operation.setState(
                            C_2(
                                UnsupportedOperationException(
                                    "Can't update OneTimeWorker to Periodic Worker. " +
                                            "Update operation must preserve worker's type."
                                )
                            )
                        )
                        return
                    }

                    // A cancelled work is deleted and enqueued anew; any other is updated in place.
                    if (workIdState.state == androidx.work.M_2.CANCELLED) {
                        workSpecDao.delete(id)
                        enqueueNew()
                    } else {
                        // Reusing the existing id makes the new spec overwrite the stored row
                        // rather than add a second one.
                        val newWorkSpec = workRequest.b.copy(
                            id = workIdState.id
                        )
                        try {
                            ShoppingPager.updateWorkSpec(
                                wm.processor,
                                wm.workDatabase,
                                wm.configuration,
                                wm.schedulers,
                                newWorkSpec,
                                workRequest.c
                            )
                            operation.setState(F_2.a)
                        } catch (throwable: Throwable) {
                            operation.setState(C_2(throwable))
                        }
                    }
                }
            }
            1 -> {
                val url = first as URL
                val result = third as kotlin.jvm.internal.C_2
                val kid = second as String
                val lock = fourth as java.util.concurrent.locks.ReentrantLock
                val condition = fifth as java.util.concurrent.locks.Condition
                val connection = url.openConnection() as java.net.HttpURLConnection
                try {
                    // The whole response body is read into one string through an 8192-character
                    // buffer.
                    val response =
                        java.io.InputStreamReader(connection.inputStream, kotlin.text.b_2.b).let { reader -> java.io.BufferedReader(reader, 8192).let { it.readText() } }
                    connection.inputStream.close()
                    val json = JSONObject(response)
                    // The value stored under kid is written into the shared result holder that the
                    // waiting thread reads.
                    result.a = json.optString(kid)
                } catch (e: Exception) {
                    val name = TopBarComposable::class.java.name
                    Log.d(name, e.message ?: "Error getting public key")
                } finally {
                    connection.disconnect()
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            2 -> {
                val handler = first as DelegatingHandler
                val future = second as TaskFuture
                val owned = third as TaskExecutor
                val executor = fourth as TaskExecutor
                val pending = fifth as DelegatingHandler?
                try {
                    // run executes the task first, so get returns its result at once or throws the
                    // task's failure, which the catch below handles.
                    future.run()
                    val response = future.get()
                    if (pending != null) {
                        // The callback is called inline only when both executor values are the
                        // same object; the notifier is posted either way.
                        if (owned === executor) {
                            val httpResult = response as HttpResult?
                            val callback = pending.delegate as TaskCallback?
                            callback?.onSuccess(httpResult)
                        }
                        // The notifier is posted only when a pending delegate exists; without one
                        // the response is discarded.
                        handler.getExecutor(executor).execute(ResultNotifier(26, pending, response))
                    }
                } catch (e: Exception) {
                    // Failures from run or get reach the delegate through onError and a notifier
                    // carrying the exception.
                    if (pending != null) {
                        if (owned === executor) {
                            val callback = pending.delegate as TaskCallback?
                            callback?.onError(e)
                        }
                        handler.getExecutor(executor).execute(ResultNotifier(25, pending, e))
                    }
                }
            }
            else -> {
                // Reached for every kind other than 0, 1 and 2, and mirrors branch 2 with the
                // protection task types.
                val handler = first as DelegatingHandler
                val callable = second as ProtectionTask
                val owned = third as ProtectionExecutorType
                val executor = fourth as ProtectionExecutorType
                val pending = fifth as DelegatingHandler?
                try {
                    callable.run()
                    val response = callable.get()
                    if (pending != null) {
                        if (owned === executor) {
                            // With both executor values the same object, the response is handed to
                            // pending before the notifier is posted.
                            pending.handleResponse(response)
                        }
                        handler.getNamedExecutor(executor)
                            .execute(
                                ResultNotifier(
                                    28,
                                    pending,
                                    response
                                )
                            )
                    }
                } catch (e: Exception) {
                    if (pending != null) {
                        if (owned === executor) {
                            // The listener is reached only when the delegate and its held value
                            // are both non-null; otherwise only the notifier reports the error.
                            val holder = pending.delegate as com.google.gson.internal.e_2?
                            if (holder != null) {
                                val listener = holder.a as io.privonor.protection.j_2?
                                listener?.b(e)
                            }
                        }
                        handler.getNamedExecutor(executor)
                            .execute(
                                ResultNotifier(
                                    29,
                                    pending,
                                    e
                                )
                            )
                    }
                }
            }
        }
    }
}
