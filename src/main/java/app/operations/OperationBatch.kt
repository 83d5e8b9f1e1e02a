/*
 * Pairs an ExecutionResult with an optional id translation map and an optional operation list,
 * both null by default.
 */
package app.operations

import com.onesignal.core.internal.operations.ExecutionResult
import com.onesignal.core.internal.operations.Operation

class OperationBatch(
    val result: ExecutionResult,
    val idTranslations: Map<String, String>? = null,
    val operations: List<Operation>? = null
)
