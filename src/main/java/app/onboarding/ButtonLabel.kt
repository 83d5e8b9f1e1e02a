/*
 * Supplies the content of the continue button: one centred, localized label that ends in an
 * ellipsis when too long.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.base.localizedString
import com.garvatec.uk.R
import theme.InvertedText
import theme.LocalColors
import theme.LocalTypography

/**
 * Returned as a RowScope lambda for a button content slot; inverted buttons use InvertedText,
 * others the theme's primary text colour.
 */
fun buttonLabel(isInverted: Boolean): @Composable RowScope.() -> Unit = {
    Text(
        localizedString(R.string.continue_button),
        style = LocalTypography.current.button,
        color = if (!isInverted) LocalColors.current.primaryText else InvertedText,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis
    )
}
