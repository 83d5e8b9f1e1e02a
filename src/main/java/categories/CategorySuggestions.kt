/*
 * Draws two Compose pieces of the category search screen: a fixed-height rounded card coloured by
 * its suggestion, and a wrapping row of recent search phrases shown as pill-shaped chips. Both
 * report clicks to the caller's lambda, and each chip passes its own phrase back.
 */
package categories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatec.uk.shopping.models.CategorySuggestion
import theme.AppTheme

/**
 * A category suggestion card in its colour ([CategorySuggestion.color] is an ARGB value).
 */
@Composable
fun CategorySuggestionCard(
    suggestion: CategorySuggestion,
    position: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes before background and clickable, so the colour and
    // the press ripple stay inside the rounded corners. padding comes last, so it insets only the
    // text while the whole 56 dp card stays clickable.
    Box(
        modifier = modifier
            .height(56.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(suggestion.color.toLong()))
            .clickable(onClick = onClick)
            .padding(12.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(suggestion.getText(), style = AppTheme.typography.barTitle)
    }
}

/** The recent search phrases as chips; a click searches the phrase again. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RecentSearches(searches: List<String>, modifier: Modifier = Modifier, onClick: (String) -> Unit) {
    FlowRow(modifier = modifier.fillMaxWidth()) {
        // Draws one chip per entry in list order. An empty list draws an empty row, and a repeated
        // phrase gives two chips that both search the same text.
        for (text in searches) {
            // The first 4 dp padding sits outside the clip and background, leaving gaps between
            // chips. The inner padding comes after clickable, so a tap anywhere on the pill
            // counts.
            Text(
                text,
                style = AppTheme.typography.chip,
                modifier = Modifier
                    .padding(4.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFFE8EAF6))
                    .clickable { onClick(text) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}
