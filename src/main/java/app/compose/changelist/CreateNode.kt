package app.compose.changelist

import app.core2.Anchor
import app.core2.ApplierNode
import app.core2.ComposeChangeFlags
import app.core2.ComposerImpl
import app.intargs.IntParameter
import app.objargs.ObjectParameter

/**
 * Creates a new node from a factory and inserts it.
 *
 * **Arguments:**
 * - `factory`: `() -> Any?` - Factory that creates the node
 * - `groupAnchor`: [Anchor] of the group that holds the node
 *
 * **Ints:**
 * - `insertIndex`: Insertion index in parent
 *
 * Creates the node, stores it at the anchor's group, inserts it top-down and calls [app.core2.ApplierNode.down].
 */
internal object CreateNode : Operation(ints = 1, objects = 2) {
    /**
     * The factory runs once for each time the operation is applied, and each run gives a fresh
     * node.
     */
    override fun invoke(args: BaseFragment, applier: ApplierNode<Any?>, composer: ComposerImpl, systemState: ComposeChangeFlags) {
        @Suppress("UNCHECKED_CAST")
        val factory = args.getObject(0) as () -> Any?

        val groupAnchor = args.getObject(1) as Anchor

        val insertIndex = args.getInt(0)

        val current = factory()
        // The anchor is resolved when the operation runs, so the node is stored in the group's
        // current position even if groups moved earlier.
        composer.updateNode(composer.anchorIndex(groupAnchor), current)

        // insertTopDown runs before down, so the node is already in its parent when the applier
        // moves into it. Operations that follow then act on the new node.
        applier.insertTopDown(insertIndex, current)
        applier.down(current)
    }

    override fun intParamName(parameter: Int): String? = when {
        IntParameter.isSame(parameter, 0) -> "insertIndex"
        else -> super.intParamName(parameter)
    }

    override fun objectParamName(parameter: Int): String? = when {
        ObjectParameter.isSame(parameter, 0) -> "factory"
        ObjectParameter.isSame(parameter, 1) -> "groupAnchor"
        else -> super.objectParamName(parameter)
    }
}
