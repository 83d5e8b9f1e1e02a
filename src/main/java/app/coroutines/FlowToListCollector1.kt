package app.coroutines

import app.state.StateFlowHolder

/**
 * Collects the shared flow with an [ItemEntry] built from a new list and [target].
 */
public suspend fun OfferwallCallback.FlowToListCollector1(target: StateFlowHolder) {
    val destination = mutableListOf<Any?>()
    val fromFlow = (this as GetStartedToLoginDirections).flow
    // The trailing 1 is what sets this collector apart from the other two.
    fromFlow.collect(ItemEntry(destination,target,1))
}
