/*
 * Builds the invite card composable, with the id choosing between an outer layout and an inner
 * card body. The outer layout makes a new instance with id 0 to fill its Card, so both levels read
 * the same responseState. That state must hold a non-null InviteFriendResponseCached when id 0
 * composes, or an IllegalArgumentException is thrown. The chosen block is cast to a (Composer?,
 * Int) function and called with the incoming composer and flags.
 */
package invite.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatec.uk.home.models.InviteFriendResponseCached
import app.base.NavigationHelper
import screens.ViewFinder
import theme.AppTypography
import theme.ThemeLocals

class BrandbeeCardLambda(
    val onShareClick: (String) -> Unit,
    val onCopyClick: (String) -> Unit,
    val onDismiss: () -> Unit,
    val responseState: MutableState<*>,
    val id: Int,
) : Function3<Any, Composer?, Int, Unit> {

    override fun invoke(
        scope: Any,
        composer: Composer?,
        flags: Int,
    ) {
        val modifier = Modifier
        val content: @Composable () -> Unit = when (id) {
            0 -> { {
                val padding = 24f
                // The padding is 24dp at the start, top and end, but only 12dp at the bottom.
                Column(modifier.padding(padding.dp, padding.dp, padding.dp, 12.dp)) {
                    val value = (responseState.value as InviteFriendResponseCached?)
                        ?: throw IllegalArgumentException("Required value was null.".toString())
                    // The response's points are formatted into the string resource.
                    val text = NavigationHelper.formattedStringResource(2132017574, arrayOf<Any?>(value.points), currentComposer)
                    val typography = ThemeLocals.LocalTypography.current as AppTypography
                    Text(text, modifier.padding(bottom = 16.dp), style = typography.subtitle)
                    // responseState is read and null-checked again here instead of reusing value,
                    // so a change between the two reads is what gets passed on.
                    ViewFinder.inviteCard(
                        (responseState.value as InviteFriendResponseCached?) ?: throw IllegalArgumentException("Required value was null.".toString()),
                        onShareClick,
                        onCopyClick,
                        onDismiss,
                    )
                }
            } }

            else -> { {
                // Column holding the card and a bottom spacer
                Column(modifier) {
                    // The padding calls stack: 170dp at the top sits outside a further 16dp on
                    // every side, so the card starts 186dp below the column's top.
                    val cardModifier = modifier.fillMaxWidth().padding(top = 170.dp).padding(16.dp)
                    Card(cardModifier) {
                        // The card body is the id 0 content, composed inside the Card with flags
                        // 0.
                        BrandbeeCardLambda(onShareClick, onCopyClick, onDismiss, responseState, 0)(this, currentComposer, 0)
                    }
                    Spacer(modifier.height(220.dp))
                }
            } }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer?, Int) -> Unit)(composer, flags)
    }
}
