package app.home

import android.view.View
import com.garvatec.uk.home.ui.RedeemRewardFragment

/** Opens the redeemed product's description (mode 1 of the merged app/base/ClickActionListener). */
class RedeemDescriptionClickListener(private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = first as RedeemRewardFragment
        val disclosure = second as String
        val context = fragment.requireContext()
        // The dialog is cancellable, and the disclosure text is rendered as HTML.
        val title = fragment.getString(2132017535)
        fragment.showCancellableDialogWithHtmlMessage(
            context,
            title,
            disclosure,
            2132017815,
            DialogActions.onPositiveClick
        )
    }
}
