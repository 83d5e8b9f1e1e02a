/*
 * Composables for one screen's sections: a conditional text button, header and action rows for a
 * lazy list, a top bar, a link and a full-width button. Each takes an onClick callback and hands
 * it unchanged to the clickable element it draws, so none of them keeps any state of its own. The
 * LazyItemScope variants only wrap SectionHeader or ActionItem. The AnimatedVisibilityScope
 * variants must be called inside an animated-visibility block.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.BackButton
import headers.SectionHeader
import items.ActionItem
import theme.LinkColor
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
internal fun SectionContent(content: String, onClick: () -> Unit) {
    // Blank or whitespace-only content draws nothing, so no click can happen; for example, "  "
    // emits no button at all.
    if (content.isNotBlank()) {
        // Zero content padding keeps the text flush with nearby content instead of inset by the
        // button's default padding.
        TextButton(
            onClick = onClick,
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(text = content)
        }
    }
}

@Composable
internal fun LazyItemScope.SectionItem(onClick: () -> Unit) {
    // Header titled by a string resource; the click passes straight through to SectionHeader.
    SectionHeader(stringResource(R.string.source), onClick)
}

@Composable
internal fun LazyItemScope.SectionAction(onClick: () -> Unit) {
    SectionHeader(stringResource(R.string.llm_response), onClick)
}

@Composable
internal fun LazyItemScope.SectionBlock(onClick: () -> Unit) {
    ActionItem(onClick)
}

@Composable
internal fun AnimatedVisibilityScope.AnimatedSectionContent(onClick: () -> Unit) {
    // fillMaxWidth comes first, so the shadow and the bar background both span the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(4.dp)
            .background(LocalAppColors.current.barBackground)
    ) {
        // The back button is pinned to the start edge and the title is centred on its own, so the
        // title's centring does not depend on the button's width.
        BackButton(Modifier.align(Alignment.CenterStart), onClick)
        Text(
            text = stringResource(id = 2132017575),
            modifier = Modifier.align(Alignment.Center),
            style = LocalAppTypography.current.barTitle
        )
    }
}

@Composable
internal fun AnimatedVisibilityScope.AnimatedSectionTitle(onClick: () -> Unit) {
    // Modifier order matters here: the outer 8dp start padding lies outside the clip and click
    // area, so that gap is not clickable. The inner 10dp vertical padding lies inside it, which
    // enlarges the tap target above and below the text.
    Text(
        text = stringResource(R.string.am_pm),
        modifier = Modifier
            .padding(start = 8.dp)
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClick() }
            .padding(vertical = 10.dp),
        color = LinkColor,
        style = LocalAppTypography.current.link
    )
}

@Composable
internal fun AnimatedVisibilityScope.AnimatedSectionButton(onClick: () -> Unit) {
    // The two padding calls stack to 24dp on each side and 40dp below, and fillMaxWidth then fills
    // the width left inside them.
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .padding(bottom = 40.dp)
            .fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalAppColors.current.buttonBackground,
            contentColor = LocalAppColors.current.buttonContent
        )
    ) {
    }
}
