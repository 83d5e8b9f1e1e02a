/*
 * Draws the support screen in Compose: a header with a back button and a centred title, a
 * scrollable list of support options filling the remaining height, and an underlined
 * delete-account link at the bottom. The screen keeps no state; every tap just calls a callback
 * that the caller passes in, so navigation stays with the caller.
 */
package app.handler

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.components.BackButton
import app.components.supportOptions
import theme.LocalAppColors
import theme.LocalAppTypography

// The support screen's composables (moved here out of NavigationHelper, where the shrinker had merged them).

@Composable
fun DeleteAccountButton(modifier: Modifier, onAccountDeletePressed: () -> Unit) {
    // Padding before clip leaves an outer margin, while padding after clickable sits inside the
    // rounded, tappable area, making the touch target larger than the text.
    Text(
        text = stringResource(2132017905),
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onAccountDeletePressed)
            .padding(8.dp),
        textDecoration = TextDecoration.Underline,
        style = LocalAppTypography.current.link,
    )
}

@Composable
fun SupportOptionRow(text: String, onPressed: () -> Unit) {
    // Same modifier order as the delete link: the outer padding spaces the rows apart, and the
    // inner padding is part of each row's rounded clickable area.
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onPressed)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the icon leaves, which pushes the icon to the
        // row's end.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = LocalAppTypography.current.body,
        )
        Icon(painter = painterResource(2131230988), contentDescription = "")
    }
}

@Composable
fun SupportScreen(
    onBackPressed: () -> Unit,
    onContactSupportPressed: () -> Unit,
    onHelpCenterPressed: () -> Unit,
    onAccountDeletePressed: () -> Unit,
) {
    Column(modifier = Modifier.background(LocalAppColors.current.background)) {
        // A Box lets the button and the title overlap, so the title is centred on the full width
        // rather than on the space beside the button.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Only the top-start corner stays square; the other three are rounded by 8dp.
            BackButton(
                Modifier
                    .align(Alignment.CenterStart)
                    .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp)),
                onBackPressed,
            )
            Text(
                text = stringResource(2132018028),
                modifier = Modifier.align(Alignment.Center),
                style = LocalAppTypography.current.title,
            )
        }
        // weight(1f) gives the list only the height left after the header and the link, so the
        // delete link stays on screen below it.
        LazyColumn(modifier = Modifier.weight(1f)) {
            supportOptions(onContactSupportPressed, onHelpCenterPressed)
        }
        // Column's align centres the link horizontally.
        DeleteAccountButton(Modifier.align(Alignment.CenterHorizontally), onAccountDeletePressed)
    }
}
