/*
 * Turns the platform MeasurementManager's callback-based calls into suspend functions for the
 * MeasurementApi contract. Each supported call suspends and hands its continuation to a
 * MeasurementResultCallback, so the caller resumes only when that callback completes it or the
 * coroutine is cancelled. The web source, web trigger and deletion calls do not reach the manager
 * and go to UnsupportedMeasurement instead.
 */
package measurement

import adservices.MeasurementApi
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import callback.MeasurementResultCallback
import compat.UnsupportedMeasurement
import executor.DirectExecutor
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MeasurementService(context: Context) : MeasurementApi() {
    /**
     * Looked up once from the given Context at construction and reused by every call.
     */
    val measurementManager: MeasurementManager = context.getSystemService(
        MeasurementManager::class.java
    )

    /**
     * The status integer arrives through the callback rather than as a direct return value.
     */
    override suspend fun getMeasurementApiStatus(): Int {
        return suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(
                DirectExecutor(5),
                MeasurementResultCallback(continuation),
            )
        }
    }

    /**
     * The input event may be null and is passed to the manager unchanged.
     */
    override suspend fun registerSource(uri: Uri, event: InputEvent?): Unit = suspendCancellableCoroutine { continuation ->
        measurementManager.registerSource(uri, event, DirectExecutor(2), MeasurementResultCallback(continuation))
    }

    override suspend
    fun registerTrigger(
        uri: Uri
    ): Unit = suspendCancellableCoroutine { continuation ->
        measurementManager.registerTrigger(
            uri,
            DirectExecutor(6),
            MeasurementResultCallback(continuation)
        )
    }

    /**
     * The params are not passed on; only UnsupportedMeasurement is called.
     */
    override suspend fun registerWebSource(webSourceParams: WebSourceParams): Unit =
        suspendCancellableCoroutine { UnsupportedMeasurement.registerWebSource() }

    override suspend fun registerWebTrigger(
        webTriggerParams: WebTriggerParams
    ): Unit = suspendCancellableCoroutine { UnsupportedMeasurement.registerWebTrigger() }

    override suspend fun deleteRegistrations(deletionRequest: DeletionRequest): Unit =
        suspendCancellableCoroutine { UnsupportedMeasurement.deleteRegistrations() }
}
