package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Shapes of the app's own composables. */
object AppShapes {
    /** The "popular" badge on a survey card: rounded at the card's top corners. */
    val BADGE = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
}
