/*
 * Handles the invite link by id. Id 0 logs a copy event and puts a plain-text message on the
 * clipboard. Any other id logs a share event and opens a chooser for a plain-text send intent.
 * Both branches build the same message by formatting a string resource with the link.
 */
package invite.ui

import analytics.AnalyticsEvents
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.garvatec.uk.invite.InviteFriendFragment

class ShareLinkLambda(val fragment: InviteFriendFragment, val id: Int) : Function1<String, Unit> {

    fun copyOrShareLink(link: String) {
        when (id) {
            0 -> {
                val analytics = fragment.analytics
                analytics.logEvent(AnalyticsEvents.inviteFriendsCopyLink)
                (fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(
                    ClipData.newPlainText(
                        "Invite Friend Link",
                        fragment.getString(2132017580, link),
                    ),
                )
                return
            }

            else -> {
                val analytics = fragment.analytics
                analytics.logEvent(AnalyticsEvents.inviteFriendsClickShare)
                val msg = fragment.getString(2132017580, link)
                val shareMeIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, msg)
                    type = "text/plain"
                }
                // The chooser lets the user pick the receiving app, and no title is given.
                fragment.startActivity(Intent.createChooser(shareMeIntent, null))
                return
            }
        }
    }

    override fun invoke(link: String) {
        copyOrShareLink(link)
    }
}
