/*
 * Calls onLinkClick with the cached response's link. Both id branches do the same thing, so the id
 * has no effect on the result.
 */
package invite.ui

import com.garvatec.uk.home.models.InviteFriendResponseCached

class LinkCallbackLambda(
    val onLinkClick: (String) -> Unit,
    val response: InviteFriendResponseCached,
    val id: Int,
) : Function0<Unit> {
    override fun invoke() {
        val response = response
        val linkClickCallback = onLinkClick
        when (id) {
            0 -> linkClickCallback(response.link)
            else -> linkClickCallback(response.link)
        }
    }
}
