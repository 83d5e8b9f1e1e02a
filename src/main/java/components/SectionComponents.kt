/*
 * Draws two pieces of a shopping section in Compose. SectionHeader emits nothing when its title
 * Result failed, and it shows the more link only for a successful, non-empty text. PromoBanner
 * emits nothing while its campaign is null; otherwise it shows a full-width green card with a
 * fixed promo string.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.points.LoadState
import com.garvatec.uk.R
import theme.AppTheme

/**
 * A section's header: an optional icon ([iconRes] > 0), the title and a "more" link. A failed
 * title shows nothing; an empty "more" text hides the link.
 */
@Composable
fun SectionHeader(
    iconRes: Int,
    title: Result<String>,
    moreText: Result<String>? = null,
    modifier: Modifier? = null,
    onMoreClick: () -> Unit = {},
) {
    // Returning before emitting leaves no row at all rather than an empty one, so the section
    // header takes no space.
    val text = title.getOrNull() ?: return
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconRes > 0) {
            Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(Modifier.width(8.dp))
        }
        // The weight gives the title all remaining width, pushing the more link to the end of the
        // row.
        Text(text, style = AppTheme.typography.sectionHeader, modifier = Modifier.weight(1f))
        // A null moreText, a failed Result and an empty string all hide the link.
        val more = moreText?.getOrNull()
        if (!more.isNullOrEmpty()) {
            Text(more, style = AppTheme.typography.link, modifier = Modifier.clickable(onClick = onMoreClick))
        }
    }
}

/** The double cash back promotion banner, shown while its campaign is known. */
@Composable
fun PromoBanner(campaign: LoadState?) {
    if (campaign == null) return
    // The first padding is the outer margin and the second is the inner spacing; clip and
    // background sit between them, so the green fill covers only the inner area.
    Text(
        stringResource(R.string.shopping_promo_double_cashback),
        style = AppTheme.typography.barTitle,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF2E7D32))
            .padding(16.dp),
    )
}
