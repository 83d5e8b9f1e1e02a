/*
 * Maps an id to one fragment action: 0 loads the invite through the view model only when it is
 * idle, 1 navigates up, and any other id opens the invite program's legal URL.
 */
package invite.ui

import com.garvatec.uk.common.ui.fragment.LegalUrl
import com.garvatec.uk.invite.InviteFriendFragment
import app.base.NavigationHelper

class FragmentActionLambda(val fragment: InviteFriendFragment, val id: Int) : Function0<Unit> {
    override fun invoke() {
        when (id) {
            0 -> fragment.inviteViewModel.value.loadInviteIfIdle()
            1 -> NavigationHelper.navigateUp(fragment)
            else -> NavigationHelper.navigateToLegalUrl(fragment, LegalUrl.INVITE_FRIEND_PROGRAM)
        }
    }
}
