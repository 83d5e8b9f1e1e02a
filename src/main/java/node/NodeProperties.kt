/*
 * Exposes ComposeUiNode's companion constructor and setter functions as fields, so code that
 * builds a layout node can create it and then set its measure policy, composition locals and
 * composite key hash.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package node

import androidx.compose.ui.node.ComposeUiNode

/** The layout-node constructor and setters compiled layouts use (ComposeUiNode's companion). */
object NodeProperties {
    val CONSTRUCTOR = ComposeUiNode.Constructor
    val SET_MEASURE_POLICY = ComposeUiNode.SetMeasurePolicy
    val SET_COMPOSITION_LOCALS = ComposeUiNode.SetResolvedCompositionLocals
    val SET_COMPOSITE_KEY_HASH = ComposeUiNode.SetCompositeKeyHash
}
