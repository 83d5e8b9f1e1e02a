package app.compose.changelist

import app.core2.ApplierNode
import app.core2.ComposeChangeFlags
import app.core2.ComposerImpl
import app.objargs.ObjectParameter

/**
 * Passes each node of an array to the applier.
 *
 * **Arguments:**
 * - `nodes`: `kotlin.Array<Any?>` - the nodes, in order
 *
 * Calls [app.core2.ApplierNode.down] for each node.
 */
internal object RemoveNodes : Operation(objects = 1) {
    /**
     * Calls down once for each node, in array order. An empty array makes no calls.
     */
    override fun invoke(args: BaseFragment, applier: ApplierNode<Any?>, composer: ComposerImpl, systemState: ComposeChangeFlags) {
        @Suppress("UNCHECKED_CAST")
        val nodes = args.getObject(0) as Array<Any?>
        // Indices run from 0 to size - 1, so every element, null ones included, goes to the
        // applier.
        for (index in nodes.indices) {
            applier.down(nodes[index])
        }
    }

    override fun objectParamName(parameter: Int): String? = when {
        ObjectParameter.isSame(parameter, 0) -> "nodes"
        else -> super.objectParamName(parameter)
    }
}
