/*
 * Draws a Box with an elevation shadow, shape clipping, optional click handling and an optional
 * border, plus a background that darkens as elevation rises.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.ln

@Composable
fun BorderedBoxContent(
    modifier: Modifier,
    elevation: Dp,
    shape: Shape,
    onClick: (() -> Unit)?,
    border: BorderStroke?,
    color: Color,
    content: @Composable BoxScope.() -> Unit,
) {
    // The shadow comes before the clip so it is drawn outside the shape, and zIndex uses the
    // elevation so this box draws above siblings in the same parent that have lower zIndex.
    val shapedModifier = modifier
        .shadow(elevation, shape, clip = false)
        .zIndex(elevation.value)
        .clip(shape)
    val clickModifier = if (onClick !== null) {
        // Remembered per onClick instance, so recompositions with the same callback reuse one
        // lambda.
        val clickAction = remember(onClick) { { onClick() } }
        Modifier.clickable(onClick = clickAction)
    } else {
        Modifier
    }
    val borderModifier = border?.let { Modifier.border(it, shape) } ?: Modifier
    // Raised content gets a dark overlay that grows with the elevation
    val backgroundColor = if (elevation > 0.dp) {
        // For 4 dp, ln(5) ≈ 1.61 gives alpha (1.61 × 4.5 + 2) / 100 ≈ 0.09; for 1 dp the alpha is
        // about 0.05.
        val dark = Color.Black.copy(
            alpha = (ln(elevation.value + 1) * 4.5f + 2f) / 100f,
        )
        dark.compositeOver(color)
    } else {
        color
    }
    Box(
        shapedModifier
            .then(clickModifier)
            .then(borderModifier)
            .background(backgroundColor, shape),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}
