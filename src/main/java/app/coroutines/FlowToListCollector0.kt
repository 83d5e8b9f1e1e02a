package app.coroutines

import app.state.StateFlowHolder

/**
 * Collects the shared flow with an [ItemEntry] built from a new list and [target].
 */
public suspend fun OfferwallCallback.FlowToListCollector0(target: StateFlowHolder) {
    val destination = mutableListOf<Any?>()
    // Throws ClassCastException when the receiver is not a GetStartedToLoginDirections.
    val fromFlow = (this as GetStartedToLoginDirections).flow
    // The trailing 0 is what sets this collector apart from the other two.
    fromFlow.collect(ItemEntry(destination,target,0))
}
