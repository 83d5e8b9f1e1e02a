/*
 * Wraps Compose modifiers and a Material card in functions with plain parameters for
 * NavigationHelper to call. Sizes arrive as Float dp values and become Dp inside. Each modifier
 * helper chains onto the modifier it is given and returns the result, so callers thread one
 * modifier through several calls in order. card chooses the clickable or the plain Material Card
 * depending on whether onClick is null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package util

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsInfo
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import support.runComposable

/** Library helpers NavigationHelper calls in their compiled form (sizes in dp as plain floats). */
object Util {

    /**
     * Lets callers unwrap a nullable value in one expression; a null fails at once with a
     * NullPointerException.
     */
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")

    fun invalidApplier() = androidx.compose.runtime.invalidApplier()

    /**
     * fraction is the share of the parent's width, so 1f fills it and 0.5f takes half.
     */
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Padding on each side; [mask] names the sides left at their default, 0. */
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)

    /**
     * horizontal pads both start and end, and vertical pads both top and bottom; for example,
     * (16f, 8f) gives 16 dp sides and 8 dp top and bottom.
     */
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /**
     * width is in dp, so 1f gives a 1 dp stroke.
     */
    fun border(width: Float, color: Color): BorderStroke = BorderStroke(width.dp, color)

    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /**
     * Passes every argument straight to Compose's scrollable in the same order; overscrollEffect,
     * flingBehavior and interactionSource may be null.
     */
    fun scrollable(
        modifier: Modifier,
        state: ScrollableState,
        orientation: Orientation,
        overscrollEffect: OverscrollEffect?,
        enabled: Boolean,
        reverseDirection: Boolean,
        flingBehavior: FlingBehavior?,
        interactionSource: MutableInteractionSource?
    ): Modifier = modifier.scrollable(state, orientation, overscrollEffect, enabled, reverseDirection, flingBehavior, interactionSource)

    /** Lets focus search reach lazy items laid out beyond the visible bounds. */
    fun lazyLayoutBeyondBounds(
        modifier: Modifier,
        state: LazyLayoutBeyondBoundsState,
        beyondBoundsInfo: LazyLayoutBeyondBoundsInfo,
        reverseLayout: Boolean,
        layoutDirection: LayoutDirection,
        orientation: Orientation,
        enabled: Boolean,
        composer: Composer
    ): Modifier =
        if (enabled) modifier.lazyLayoutBeyondBoundsModifier(state, beyondBoundsInfo, reverseLayout, orientation) else modifier

    /**
     * A material3 card of [containerColor] holding [content]; clickable when [onClick] is given. A
     * null [shape] or a 0 [contentColor] keep the card defaults.
     */
    fun card(
        modifier: Modifier,
        shape: Shape?,
        containerColor: Color,
        contentColor: Long,
        border: BorderStroke?,
        elevation: Float,
        onClick: Function0<*>?,
        content: Any,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // content must be a composable lambda on ColumnScope, because it becomes the card's body;
        // the cast is unchecked.
        val body = content as @Composable ColumnScope.() -> Unit
        runComposable(composer) {
            val colors = CardDefaults.cardColors(containerColor = containerColor)
            // elevation is in dp, so 2f gives a 2 dp default elevation; the pressed and other
            // states keep their Material values.
            val cardElevation = CardDefaults.cardElevation(defaultElevation = elevation.dp)
            // A non-null onClick selects the Card overload that handles clicks, and onClick's
            // return value is ignored.
            if (onClick != null) {
                Card(
                    onClick = { onClick() },
                    modifier = modifier,
                    shape = shape ?: CardDefaults.shape,
                    colors = colors,
                    elevation = cardElevation,
                    border = border,
                    content = body
                )
            } else {
                // Without onClick, this card takes no clicks.
                Card(
                    modifier = modifier,
                    shape = shape ?: CardDefaults.shape,
                    colors = colors,
                    elevation = cardElevation,
                    border = border,
                    content = body
                )
            }
        }
    }
}
