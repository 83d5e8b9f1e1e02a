/*
 * Binds the redeem reward screen's views to typed properties. Each property is looked up once, in
 * declaration order, when bind creates the binding. The first missing id throws a
 * NullPointerException naming that id, so a layout that drops a view fails at bind time rather
 * than at first use.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.UserBlockInfoView

/** View binding of res/layout/fragment_redeem_reward.xml. */
class FragmentRedeemRewardBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The root is the view passed to bind; the binding never inflates it.
     */
    override fun getRoot(): View = rootView

    /**
     * Properties initialize top to bottom after the constructor has set rootView, so find can
     * already use it.
     */
    val redeemButton: Button = find(R.id.redeem_button)
    val image: ImageView = find(R.id.image)
    val productName: TextView = find(R.id.product_name)
    val infoIcon: View = find(R.id.info_icon)
    val descriptionButton: View = find(R.id.description_button)
    val userBlockView: UserBlockInfoView = find(R.id.user_block_view)
    val redeemAmountContainer: LinearLayout = find(R.id.redeem_amount_container)
    val amountCaption: TextView = find(R.id.amount_caption)
    val redeemAmountTopRow: LinearLayout = find(R.id.redeem_amount_top_row)
    val redeemAmountDivider: View = find(R.id.redeem_amount_divider)
    val redeemAmountBottomRow: LinearLayout = find(R.id.redeem_amount_bottom_row)
    val amountText: TextView = find(R.id.amount_text)
    val discountAmountLayout: LinearLayout = find(R.id.discount_amount_layout)
    val discountedValue: TextView = find(R.id.discounted_value)
    val originalValue: TextView = find(R.id.original_value)
    val discountAmount: View = find(R.id.discount_amount)
    val discountPercentText: TextView = find(R.id.discount_percent_text)
    val errorMessage: TextView = find(R.id.error_message)
    val redeemInfoLayout: LinearLayout = find(R.id.redeem_info_layout)
    val redeemEmailInfoLayout: LinearLayout = find(R.id.redeem_email_info_layout)
    val redeemEmailInfoText: TextView = find(R.id.redeem_email_info_text)
    val redeemEmailInputLayout: LinearLayout = find(R.id.redeem_email_input_layout)
    val redeemMailInput: EditText = find(R.id.redeem_mail_input)
    val redeemMailValidationError: TextView = find(R.id.redeem_mail_validation_error)
    val redeemMailConfirm: EditText = find(R.id.redeem_mail_confirm)
    val redeemMailConfirmValidationError: TextView = find(R.id.redeem_mail_confirm_validation_error)
    val paypalNoticeView: TextView = find(R.id.paypal_notice_view)
    val redeemEmailButton: Button = find(R.id.redeem_email_button)
    val progressBar: ProgressBar = find(R.id.progress_bar)

    /**
     * The view type is inferred from each property's declared type, such as Button for
     * redeemButton; getResourceName puts the id's full resource name in the message.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    companion object {
        // bind is the only way to create the binding, because the constructor is private.
        @JvmStatic
        fun bind(rootView: View) = FragmentRedeemRewardBinding(rootView)
    }
}
