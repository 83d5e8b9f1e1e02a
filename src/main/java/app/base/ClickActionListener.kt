/*
 * Runs one of several click actions picked by mode, casting first and second to the types that
 * branch expects, so a mismatched pair fails with ClassCastException only when clicked. Modes 0,
 * 2, 3 and 4 act on notification-dialog preferences, a shop row, a shopping web view and a survey;
 * any other mode forwards the click.
 */
package app.base

import android.view.View
import android.widget.Button
import androidx.datastore.preferences.protobuf.f0_2
import app.core.AppPreferences
import app.shopping.AdvertiserOffersDialog
import app.shopping.ShoppingWebViewCallback
import app.tordevik.ShopViewHolder
import app.tordevik.UiShop
import app.surveys.SurveyAction
import com.garvatec.uk.shopping.models.ShoppingCommon
import com.garvatec.uk.shopping.ui.ShoppingWebViewFragment
import com.garvatec.uk.surveys.ui.SurveyFragment

// Click handler whose action is chosen by mode (mode 1, the redeem screen's description, is
// app/home/RedeemDescriptionClickListener)
class ClickActionListener(private val mode: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val prefs = first as AppPreferences
                @Suppress("UNCHECKED_CAST")
                val onNegativeButtonAction = second as () -> Unit
                val sharedPreferences = prefs.sharedPreferences
                // The first dismissal is counted, later ones turn the dialog off
                if (sharedPreferences.getLong("timesNotificationsDialogDismissedKey", 0L) < 1L) {
                    // A missing key reads as 0, so the first click stores 0 + 1 = 1; the next
                    // click reads 1, which fails the < 1 test.
                    val timesDismissed = sharedPreferences.getLong("timesNotificationsDialogDismissedKey", 0L) + 1L
                    sharedPreferences.edit().putLong("timesNotificationsDialogDismissedKey", timesDismissed).apply()
                } else {
                    f0_2.v(sharedPreferences, "notificationsDialogDontShowAgainClickedKey", true)
                }
                // The negative-button action runs after the preference write on either path.
                onNegativeButtonAction.invoke()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val onShopClicked = first as (UiShop) -> Unit
                val holder = second as ShopViewHolder
                // The shop is read from the holder at click time, so it reflects whatever the
                // holder holds then.
                onShopClicked.invoke(holder.uiShop)
            }
            3 -> {
                val fragment = first as ShoppingWebViewFragment
                val shops = second as List<*>
                val advertiser: ShoppingCommon = fragment.advertiser
                val callback = ShoppingWebViewCallback(fragment, 3)
                val dialog = AdvertiserOffersDialog(shops, advertiser, callback)
                // The dialog is stored on the fragment before show, and the tag argument is read
                // back from that field.
                fragment.offersDialog = dialog
                dialog.show(fragment.parentFragmentManager, fragment.offersDialog?.tag)
            }
            4 -> {
                val fragment = first as SurveyFragment
                val button = second as Button
                fragment.handleButtonAction(button, SurveyAction.SHOW_THANKS_DIALOG)
            }
            else -> {
                first as y7.l_2
                second as View.OnClickListener
                // The wrapped listener gets the same view first; a(1) is called on first only
                // after it returns.
                second.onClick(view)
                first.a(1)
            }
        }
    }
}
