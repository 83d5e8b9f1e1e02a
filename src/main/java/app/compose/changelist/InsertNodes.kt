package app.compose.changelist

import app.core2.ApplierNode
import app.core2.ComposeChangeFlags
import app.core2.ComposerImpl
import app.objargs.ObjectParameter
import app.ref.IntRef

/**
 * Inserts a list of nodes starting at an effective node index.
 *
 * **Arguments:**
 * - `effectiveNodeIndex`: [IntRef] holding the index of the first node
 * - `nodes`: list of nodes to insert as a contiguous block
 *
 * Each node is inserted bottom-up and then top-down at the same index.
 */
internal object InsertNodes : Operation(objects = 2) {
    /**
     * Nodes are placed as one contiguous block in list order, and an empty list inserts nothing.
     */
    override fun invoke(args: BaseFragment, applier: ApplierNode<Any?>, composer: ComposerImpl, systemState: ComposeChangeFlags) {
        val indexRef = args.getObject(0) as IntRef

        val nodes = args.getObject(1) as List<*>

        for (i in 0 until nodes.size) {
            val node = nodes[i]
            // The start index is read from the IntRef when the operation runs, so an earlier
            // operation can fill it in. For example, start 2 with three nodes gives indices 2, 3
            // and 4.
            val index = indexRef.value + i
            // Both insert calls get the same index, so the node lands at that position whichever
            // insertion the applier performs.
            applier.insertBottomUp(index, node)
            applier.insertTopDown(index, node)
        }
    }

    override fun objectParamName(parameter: Int): String? = when {
        ObjectParameter.isSame(parameter, 0) -> "effectiveNodeIndex"
        ObjectParameter.isSame(parameter, 1) -> "nodes"
        else -> super.objectParamName(parameter)
    }
}
