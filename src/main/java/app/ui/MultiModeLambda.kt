/*
 * Packs several unrelated two-argument functions into one class. invoke reads mode and routes its
 * arguments to calculateSlots, renderContent or the permission-bundle branch. Each branch casts
 * arg0, arg1 and arg2 to the types that mode expects. The fields never change after construction,
 * so if a mode is paired with the wrong arguments, it fails only when a cast runs.
 */
package app.ui

import android.os.Bundle
import compose.ComposeSupport
import content.ContentLambda
import errors.ComposeErrors
import foundation.ManagedContent
import functions.ContentFunction
import geometry.PackedSize
import graphics.PackedColor
import helpers.ComposerHelpers
import helpers.FocusAction
import kotlin.jvm.internal.Lambda
import layout.ArrangementHorizontal
import layout.ArrangementVertical
import layout.BoxLayouts
import layout.Insets
import material.ColorLocals
import material.PaddedContent
import node.NodeSetters
import permissions.PermissionFlowResult
import permissions.PermissionRequester
import pointer.PointerInputs
import runtime.Applier
import runtime.Composer
import runtime.ComposerImpl
import runtime.MutableState
import runtime.State
import selection.DragHandler
import selection.FocusController
import selection.FocusControllerLambda
import selection.PointerHandler
import selection.SelectionCallback
import text.BorderDrawer
import text.TextFeatures
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import unit.Constraints
import unit.Density
import unit.LayoutDirection
import window.PlatformKeys
import window.PopupHost
import window.PopupSettings
import window.Popups

/**
 * Lambda class whose [mode] selects the body: modes 0 and 1 compute grid slots, modes 2 to 5
 * emit composable content, and any other mode handles the result bundle of a permission flow.
 */
@Suppress("UNCHECKED_CAST")
class MultiModeLambda(
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val mode: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Stores padding in arg0, state in arg1 and content in arg2, which are the slots modes 3 and 4
     * read them from.
     */
    constructor(state: MutableState, padding: Insets, content: ContentFunction, mode: Int) :
        this(arg0 = padding, arg1 = state, arg2 = content, mode = mode)

    /**
     * Mode 2 lays out a focus-driven container, mode 3 wraps padded content with a content-color
     * provider, mode 4 builds a box node with a drawn border, and any other mode shows popup
     * content. invoke calls this only for modes 2 to 5.
     */
    fun renderContent(composer: Composer, changed: Int) {
        val base: Modifier = EmptyModifier.INSTANCE
        when (mode) {
            2 -> {
                // Skips the body when nothing changed and the composer allows skipping
                if ((changed and 0xb) == 2) {
                    // For example, changed = 6 gives 6 and 0xb = 2, so the body may be skipped,
                    // while changed = 7 gives 3 and the body runs. Modes 3 and 4 and the popup
                    // branch start with the same test.
                    val impl = composer as ComposerImpl
                    if (impl.skipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // In this mode arg0 is the caller's modifier, arg1 is the FocusController that
                // every handler below is built from, and arg2 is the content.
                val modifier = arg0 as Modifier
                val controller = arg1 as FocusController
                val callback = SelectionCallback(controller, 3)
                // The drag pointer input is added only while isPointerInputEnabled() is true;
                // otherwise the chain starts from the empty modifier. The focus lambdas for modes
                // 4 and 5 and the controller's focusRequester are then applied to it.
                val focused = androidx.compose.foundation.b_2.a(
                    null,
                    androidx.compose.ui.focus.a.v(
                        androidx.compose.ui.focus.a.j(
                            androidx.compose.ui.layout.a.j(
                                if (controller.isPointerInputEnabled())
                                    PointerInputs.pointerInput(base, Unit, DragHandler(controller, callback, null))
                                else base,
                                FocusControllerLambda(controller, 4)
                            ),
                            controller.focusRequester
                        ),
                        FocusControllerLambda(controller, 5)
                    ),
                    true
                )
                val tapLambda = FocusControllerLambda(controller, 6)
                val withKeys = androidx.compose.ui.input.key.a.d(
                    PointerInputs.pointerInput(focused, 8675309, PointerHandler(tapLambda, null)),
                    FocusControllerLambda(controller, 7)
                )
                // The selection-key action is added only when there is an active session, the
                // controller has focus, the focus range is non-empty and TextFeatures is enabled;
                // otherwise extra adds nothing.
                var extra = base
                if (controller.activeSession() != null && controller.hasFocus()) {
                    val range = controller.getFocusState()
                    if (range != null && range.start != range.end && TextFeatures.isEnabled()) {
                        val action = FocusAction(controller, 5)
                        extra = kotlin.jvm.internal.l_2.j(extra, PlatformKeys.selectionKey, action)
                    }
                }
                // The caller's modifier comes first, then the key and pointer chain, then the
                // optional selection-key modifier.
                ComposeSupport.simpleLayout(
                    modifier.then(withKeys.then(extra)),
                    ComposeSupport.composableLambda(
                        composer,
                        1375295262,
                        ManagedContent(7, arg2 as (Composer, Int) -> Unit, controller)
                    ),
                    composer,
                    48,
                    0
                )
            }
            3 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Reads the color from the State in arg1 each time this runs and re-boxes its
                // packed value for the provider.
                com.bumptech.glide.c_2.a(
                    ColorLocals.contentColor.provides(PackedColor.box(((arg1 as State).value as PackedColor).value)),
                    ComposeSupport.composableLambda(
                        composer,
                        -1699085201,
                        PaddedContent(arg0 as Insets, arg2 as ContentLambda, 1)
                    ),
                    composer,
                    48
                )
            }
            4 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val borderModifier = androidx.compose.ui.layout.a.h("border")
                // The packed size comes from the MutableState in arg1 at run time and goes to
                // BorderDrawer along with the arg0 insets.
                val size = ((arg1 as MutableState).value as PackedSize).packedValue
                val padding = arg0 as Insets
                val drawn = androidx.compose.ui.draw.a.f(borderModifier, BorderDrawer(padding, 4, size))
                val content = arg2 as Function2<Any?, Any?, Any?>?
                val impl = composer as ComposerImpl
                // Everything opened from here on is closed by the endGroups and end(false) calls
                // below. Adding a start call without a matching end would leave the composer's
                // groups unbalanced.
                impl.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayouts.rememberBoxMeasurePolicy(Alignments.topStart, true, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val locals = impl.currentLocals()
                val factory = NodeSetters.factory
                val materialized = androidx.compose.ui.layout.a.i(drawn)
                if (impl.applier !is Applier) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                impl.startReusableNode()
                // A new node is created only while inserting; on recomposition the existing node
                // is reused.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                kotlin.jvm.internal.l_2.x(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                kotlin.jvm.internal.l_2.x(impl, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                // The key hash is written on insertion, and otherwise only when it differs from
                // the remembered value.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposerHelpers.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposerHelpers.startContent(impl, materialized, impl, 0, 2058660585)
                impl.startReplaceableGroup(1661575907)
                // If content is null, the box node is still emitted but stays empty.
                content?.invoke(impl, 0)
                ComposerHelpers.endGroups(impl, false, false, true, false)
                impl.end(false)
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Here arg0 is the popup host, arg1 holds its settings and arg2 is the popup
                // content.
                Popups.content(
                    arg0 as PopupHost,
                    arg1 as PopupSettings,
                    arg2 as (Composer, Int) -> Unit,
                    composer,
                    72
                )
            }
        }
    }

    /**
     * Splits the bounded main-axis space into cell sizes and start offsets. Mode 0 works on width
     * for a vertical grid, and any other mode works on height for a horizontal grid.
     */
    fun calculateSlots(constraints: Long, density: Density): GridSlots {
        return when (mode) {
            0 -> {
                // Unbounded width (Int.MAX_VALUE) fails here with an IllegalArgumentException.
                require(Constraints.maxWidth(constraints) != Int.MAX_VALUE) {
                    "LazyVerticalGrid's width should be bound by parent."
                }
                val padding = arg0 as Insets
                val direction = LayoutDirection.Ltr
                val firstPadding = androidx.compose.foundation.layout.a.g(padding, direction)
                val horizontalPadding = androidx.compose.foundation.layout.a.f(padding, direction) + firstPadding
                // Padding and arrangement always use Ltr. For example, a maxWidth of 1080 with
                // padding that rounds to 32 px leaves 1048 px, which calculateCellSizes divides
                // using the rounded spacing.
                val available = Constraints.maxWidth(constraints) - density.roundToPx(horizontalPadding)
                val cells = arg1 as GridCells
                val arrangement = arg2 as ArrangementHorizontal
                val sizes = cells.calculateCellSizes(density, available, density.roundToPx(arrangement.spacing()))
                    .toIntArray()
                // arrange fills positions in place, so GridSlots pairs sizes[i] with positions[i].
                val positions = IntArray(sizes.size)
                arrangement.arrange(density, available, sizes, direction, positions)
                GridSlots(sizes, positions)
            }
            else -> {
                // Follows the same steps on the vertical axis: height must be bounded, top plus
                // bottom padding is subtracted, and arrange takes no layout direction.
                require(Constraints.maxHeight(constraints) != Int.MAX_VALUE) {
                    "LazyHorizontalGrid's height should be bound by parent."
                }
                val padding = arg0 as Insets
                val top = padding.top()
                val verticalPadding = padding.bottom() + top
                val available = Constraints.maxHeight(constraints) - density.roundToPx(verticalPadding)
                val cells = arg1 as GridCells
                val arrangement = arg2 as ArrangementVertical
                val sizes = cells.calculateCellSizes(density, available, density.roundToPx(arrangement.spacing()))
                    .toIntArray()
                val positions = IntArray(sizes.size)
                arrangement.arrange(density, available, sizes, positions)
                GridSlots(sizes, positions)
            }
        }
    }

    /**
     * Modes 0 and 1 take a Density and Constraints and return GridSlots. Modes 2 to 5 take a
     * composer and change flags. Every other mode ignores its first argument and reads a result
     * Bundle from the second.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (mode) {
            0, 1 -> {
                val density = p1 as Density
                calculateSlots((p2 as Constraints).value, density)
            }
            2, 3, 4, 5 -> {
                renderContent(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            else -> {
                // The callback in arg0 receives every outcome, either directly or through
                // PermissionRequester.request together with arg2.
                val bundle = p2 as Bundle
                // Cancellation is checked first and takes priority. If both keys are missing, each
                // reads as false and the result is SOME_NOT_GRANTED.
                val canceled = bundle.getBoolean("CANCELED_FLOW_BUNDLE_KEY", false)
                if (canceled) {
                    (arg0 as (PermissionFlowResult) -> Unit).invoke(PermissionFlowResult.CANCELLED)
                } else if (bundle.getBoolean("ACCEPTED_AND_GRANTED_BUNDLE_KEY", false)) {
                    (arg1 as PermissionRequester).request(
                        arg2 as androidx.fragment.app.I_2,
                        arg0 as (PermissionFlowResult) -> Unit
                    )
                } else {
                    (arg0 as (PermissionFlowResult) -> Unit).invoke(PermissionFlowResult.SOME_NOT_GRANTED)
                }
                Unit
            }
        }
    }
}
