@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.base.end

/** Shared steps of the compiled layout-node calls in NavigationHelper (a Box emitted inline). */
object ComposeHelpers {

    /** Stores the node's composite key hash and applies it to the node. */
    fun updateCompositeKeyHash(
        hash: Int,
        composer: Composer,
        value: Int,
        block: ComposeUiNode.(Int) -> Unit
    ) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block)
    }

    /** Materializes the node's modifier, then opens the content group [key]. */
    fun materializeModifier(
        changed: Int,
        materializer: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit,
        updater: SkippableUpdater<ComposeUiNode>,
        composer: Composer,
        key: Int
    ) {
        materializer(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }

    /** Closes four groups in turn; a true closes a node. */
    fun endNode(composer: Composer, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        composer.end(first)
        composer.end(second)
        composer.end(third)
        composer.end(fourth)
    }
}

/** Sets [modifier], materialized in the current composition, on the layout node being emitted. */
fun modifierMaterializerOf(modifier: Modifier): (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit =
    { _, composer, _ ->
        Updater<ComposeUiNode>(composer).set(composer.materialize(modifier), ComposeUiNode.SetModifier)
    }
