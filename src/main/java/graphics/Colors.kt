package graphics

import androidx.compose.ui.graphics.Color

/** Colours compiled code reads as constants. */
object Colors {
    val BLACK: Color = Color.Black
}
