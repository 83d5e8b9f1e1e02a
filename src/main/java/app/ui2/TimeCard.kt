/*
 * Draws a square rounded card in layers. Two images sit in the bottom-end corner, a titled
 * numbered list sits at the top-start, and a chip at the top-end shows the given time through a
 * formatted string resource. Box draws later children over earlier ones, so the list and the chip
 * appear above the images. The list rows come from timeCardItems, whose elements are used as
 * string resource ids.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.BadgeBackground
import theme.CardBackground
import theme.LocalAppTypography
import theme.TimeChipBackground

@Composable
internal fun TimeCard(
    time: String,
    modifier: Modifier = Modifier
) {
    // aspectRatio(1f) after fillMaxWidth makes the height equal the width, so a card 300px wide is
    // 300px tall. Clipping before background gives the background the large shape's corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(MaterialTheme.shapes.large)
            .background(CardBackground)
    ) {
        Image(
            painter = painterResource(id = 2131230903),
            contentDescription = "",
            modifier = Modifier.align(Alignment.BottomEnd)
        )
        // Drawn over the first image at the same corner. Its layout goes through
        // LayoutMeasureLambda, which measures it with the incoming constraints and places it at
        // its own origin.
        Image(
            painter = painterResource(id = 2131231016),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .layout(LayoutMeasureLambda)
        )
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.at_that_time),
                modifier = Modifier.padding(bottom = 5.dp),
                style = LocalAppTypography.current.title
            )
            // withIndex pairs each element with its zero-based index, so three items get the
            // badges 0, 1 and 2. Each element is passed to stringResource, so it must be a valid
            // string resource id.
            timeCardItems.withIndex().forEach { (order, ch) ->
                Row(
                    modifier = Modifier.padding(bottom = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // padding(end = 4.dp) comes before size, so the slot is 22dp wide. The clip
                    // and background cover only the inner 18dp square, which leaves a 4dp gap
                    // before the label.
                    Text(
                        text = order.toString(),
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(18.dp)
                            .clip(MaterialTheme.shapes.small)
                            .background(BadgeBackground),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = LocalAppTypography.current.badge
                    )
                    Text(
                        text = stringResource(id = ch),
                        style = LocalAppTypography.current.body
                    )
                }
            }
        }
        // The time is inserted as the format argument of R.string.time_is. The 8dp outer padding
        // offsets the chip from the corner, and the inner 12dp by 4dp padding sits inside the
        // background. Drawn last, the chip appears above everything else in the card.
        Text(
            text = stringResource(R.string.time_is, time),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .clip(MaterialTheme.shapes.small)
                .background(TimeChipBackground)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            style = LocalAppTypography.current.chip
        )
    }
}
