/*
 * Provides two shared item-content lambdas chosen by kind. Kind 0 draws EmptyListItem. Any other
 * kind draws the register_info string as Text in the theme's label style. Both branches first test
 * the changed flags and skip to the group end when the composer allows skipping, so unchanged
 * content is not redrawn.
 */
package ui.compose

import Bc.Lambda3
import O.Text
import T.Composer
import T.ComposerImpl
import com.garvatec.uk.R
import f0.ModifierCompanion
import app.base.stringResource
import k4.AppTheme
import k4.LocalDimens
import app.analytics.EmptyListItem

class ItemContentLambda(
    private val kind: Int,
) : Lambda3<Any, Composer?, Int, Unit> {
    /**
     * Shared instances for kinds 0 and 1, so callers reuse one object per kind.
     */
    companion object {
        val EmptyItem = ItemContentLambda(0)
        val ButtonItem = ItemContentLambda(1)
    }

    override fun invoke(
        scope: Any,
        composer: Composer?,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    EmptyListItem(composer, 0)
                }
            }

            else -> {
                // Mask 0x51 covers bits 0, 4 and 6, and the test passes only when bit 4 alone is
                // set. For example, 0x10 passes, while 0x11 and 0x50 fail. The cast to
                // ComposerImpl runs only after the flag test passes, because && short-circuits.
                if ((changed and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val label = stringResource(R.string.register_info, composer)
                    val modifier = androidx.compose.foundation.layout.a.q(ModifierCompanion, 16f, 4f)
                    val composerImpl = composer as ComposerImpl
                    // The theme is read between this start call and the matching end(false), so
                    // the two calls must stay paired around consume.
                    composerImpl.startReplaceableGroup(780484897)
                    val theme = composerImpl.consume(LocalDimens) as AppTheme
                    composerImpl.end(false)
                    // Only the label, modifier and theme labelStyle are real values; the other
                    // arguments are passed as zero, null or false.
                    Text(
                        label,
                        modifier,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        theme.labelStyle,
                        composer,
                        48,
                        0,
                        65532,
                    )
                }
            }
        }
    }
}
