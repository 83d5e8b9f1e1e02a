/*
 * Draws the account screen's invite card when it is called as a composable lambda with a composer
 * and its change flags. The points come from the cached invite reply held in [value], and a tap
 * navigates from [fragment].
 */
package app.compose.lambdas

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.base.safeNavigateTo
import com.garvatec.uk.R
import com.garvatec.uk.home.models.InviteFriendResponseCached
import com.garvatec.uk.home.ui.account.AccountFragment

/** Kind 7: the account screen's invite card, with the points an invite earns; a tap opens the invite screen. */
class ComposableAction(@JvmField val kind: Int, val value: Result<Any?>, @JvmField val fragment: AccountFragment) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        // A failed result, a null value or a value of another type all give null here, and the
        // card then shows 0 points.
        val invite = value.getOrNull() as? InviteFriendResponseCached
        val content: @Composable () -> Unit = {
            Card(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable { fragment.safeNavigateTo(R.id.invite_friend_fragment) }) {
                Text(fragment.getString(R.string.account_invite_card, invite?.points ?: 0), Modifier.padding(16.dp))
            }
        }
        // The composable lambda is invoked as a plain (Composer?, Int) function, so it draws into
        // the composer and change flags that this invoke received.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer?, Int) -> Unit)(composer, changed)
    }
}
