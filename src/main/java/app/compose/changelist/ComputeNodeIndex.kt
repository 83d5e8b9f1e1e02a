package app.compose.changelist

import app.core2.Anchor
import app.core2.ApplierNode
import app.core2.ComposeChangeFlags
import app.core2.ComposerImpl
import app.core2.RuntimeChecks
import app.objargs.ObjectParameter
import app.ref.IntRef
import app.slots.GroupFields

/**
 * Computes the effective node index of an anchor.
 *
 * **Arguments:**
 * - `effectiveNodeIndexOut`: [IntRef] that receives the computed index
 * - `anchor`: the anchor to compute the index for
 *
 * Moves the writer forward to the anchor while counting the nodes that precede it.
 */
internal object ComputeNodeIndex : Operation(objects = 2) {
    /**
     * Writes into effectiveNodeIndexOut the number of nodes that come before the anchor inside its
     * nearest enclosing node group.
     */
    override fun invoke(args: BaseFragment, applier: ApplierNode<Any?>, composer: ComposerImpl, systemState: ComposeChangeFlags) {
        val indexOut = args.getObject(0) as IntRef

        val anchor = args.getObject(1) as Anchor

        var nodeCount = 0

        val anchorInCurrentGroup = composer.anchorIndex(anchor)

        // The writer only moves forward, so the anchor must lie after the current group.
        RuntimeChecks.runtimeCheck(composer.currentGroup < anchorInCurrentGroup)

        com.bumptech.glide.c_2.D(composer, applier, anchorInCurrentGroup)

        // Find the nearest enclosing group that is a node.
        val currentEnd = composer.currentGroup
        // Walks up the parents until it finds a node group or passes the root (-1). At the root,
        // counting starts from group 0.
        var current = composer.parent

        while (current >= 0 && !GroupFields.isNode(composer.groups, composer.groupIndexToAddress(current))) {
            current = composer.parentOf(composer.groups, current)
        }

        // Count the nodes emitted between that group and the current group
        var slot = current + 1
        while (slot < currentEnd) {
            // This group contains the current group, so the loop steps into it instead of over it.
            if (composer.indexInGroup(currentEnd, slot)) {
                // Entering a group on the path to the current group; a node group restarts the count
                if (GroupFields.isNode(composer.groups, composer.groupIndexToAddress(slot))) {
                    nodeCount = 0
                }
                slot++
            } else {
                // A node group counts as one, because its children belong to that node. Any other
                // group adds the node count it stores. For example, a node sibling plus a plain
                // group holding 3 nodes adds 4.
                nodeCount += if (GroupFields.isNode(composer.groups, composer.groupIndexToAddress(slot))) 1 else GroupFields.nodeCount(composer.groups, composer.groupIndexToAddress(slot))
                // Jumps past the whole group, including its descendants.
                slot += composer.groupSize(slot)
            }
        }

        while (composer.currentGroup < anchorInCurrentGroup) {
            if (composer.indexInGroup(anchorInCurrentGroup, composer.currentGroup)) {
                // Entering a group that contains the anchor; a node group restarts the count
                val groupAtSlot = composer.currentGroup
                // Checking against currentGroupEnd keeps the node lookup inside the current group.
                if (groupAtSlot < composer.currentGroupEnd && GroupFields.isNode(composer.groups, composer.groupIndexToAddress(groupAtSlot))) {
                    // The applier moves into this node, so the index that follows is relative to
                    // its children.
                    applier.down(composer.node(composer.currentGroup))
                    nodeCount = 0
                }
                composer.startGroup()
            } else {
                // Skipping a sibling group adds the nodes it emitted
                nodeCount += composer.skipGroup()
            }
        }

        // The walk must stop exactly on the anchor group.
        RuntimeChecks.runtimeCheck(composer.currentGroup == anchorInCurrentGroup)

        indexOut.value = nodeCount
    }

    override fun objectParamName(parameter: Int): String? = when {
        ObjectParameter.isSame(parameter, 0) -> "effectiveNodeIndexOut"
        ObjectParameter.isSame(parameter, 1) -> "anchor"
        else -> super.objectParamName(parameter)
    }
}
