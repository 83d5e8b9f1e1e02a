/*
 * Suspends while a kind-0 RewardsFlowCollector mirrors the source's interactions into the list;
 * the source must be a DefaultInteractionSource.
 */
package app.ui3

import interaction.DefaultInteractionSource
import interaction.InteractionSource
import snapshot.StateList

suspend fun collectState(stateHolder: InteractionSource, items: StateList) {
    val flows = (stateHolder as DefaultInteractionSource).interactions
    flows.collect(RewardsFlowCollector(items, 0))
}
