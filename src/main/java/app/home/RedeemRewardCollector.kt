/*
 * Renders the redeem-reward screen from flow values through one FlowCollector whose mode picks a
 * handler: fraud-check results or a progress flag. A failed result is only logged. A successful
 * one decides whether the user is blocked, then fills the fragment's binding: email section,
 * product image, description, amount buttons and redeem button. Blocked users get the block view
 * with a clickable reason, a greyed image and disabled buttons. Others get prefilled or manual
 * email entry, and the first amount is chosen for them. Both handlers need fragment.binding to be
 * non-null.
 */
package app.home

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import app.analytics.AnalyticsLogger
import app.core.LogUtils
import app.fraud.FraudCheckResult
import app.fraud.FraudCheckType
import app.spans.ReasonSpan
import app.spans.SpanUtils
import app.ui.views.ViewUtils
import com.squareup.picasso.Picasso
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.RedeemRewardFragment
import kotlinx.coroutines.flow.FlowCollector
import rewards.ValidationError

/**
 * One class serves two flows, so each instance must be paired with the flow whose element type
 * matches its mode.
 */
class RedeemRewardCollector(
    private val fragment: RedeemRewardFragment,
    private val mode: Int,
) : FlowCollector<Any?> {
    // Mode 0 handles fraud check results, any other mode handles the progress flag.
    override suspend fun emit(value: Any?) {
        when (mode) {
            // The casts are unchecked, so a mode paired with the wrong flow fails here with a
            // ClassCastException.
            0 -> handleFraud(value as Result<FraudCheckResult>)
            else -> handleProgress(value as Boolean)
        }
    }

    /**
     * On failure the error is logged and every view is left as it was.
     */
    private fun handleFraud(result: Result<FraudCheckResult>) {
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            LogUtils.logError("Failed to get fraud check result: ", throwable, "RedeemRewardFragment")
            return
        }
        // The failure case returned above, so getOrThrow returns the value here.
        val fraudResult = result.getOrThrow()
        val blockMessage = fraudResult.messageFor(FraudCheckType.REWARDS)
        val details = fraudResult.details
        val reasonCode = details?.reasonCode
        // The flag is true only when the user is blocked and both a rewards message and a reason
        // code exist; that case shows the block view and disables redemption.
        val canRedeem = fraudResult.isBlocked && blockMessage != null && reasonCode != null
        // `!!` throws a NullPointerException if the binding is null when a value arrives.
        with(this.fragment.binding!!) {
            redeemEmailButton.isEnabled = !canRedeem
            userBlockView.isVisible = canRedeem && canRedeem
            if (canRedeem) {
                val messageSpan =
                    SpanUtils.buildClickableMessage(blockMessage!!, this@RedeemRewardCollector.fragment.getString(R.string.block_reason), ReasonSpan(reasonCode!!, 1, this@RedeemRewardCollector.fragment))
                userBlockView.userMessage = messageSpan
            } else {
                val mFirebaseUser = this@RedeemRewardCollector.fragment.currentUser()
                if (mFirebaseUser != null) {
                    // Only a non-anonymous user's e-mail is taken; anonymous users fall
                    // through to manual email entry.
                    val userEmail = if (!mFirebaseUser.isAnonymous) mFirebaseUser.email else null
                    if (!userEmail.isNullOrBlank()) {
                        // A usable email shows read-only info and is copied into both the input
                        // and confirm fields. These writes come before the watchers below are
                        // attached, so the watchers do not fire for them.
                        redeemEmailInfoLayout.isVisible = true
                        redeemEmailInputLayout.isVisible = false
                        redeemEmailInfoText.text = userEmail
                        redeemMailInput.setText(userEmail)
                        redeemMailConfirm.setText(userEmail)
                    } else {
                        redeemEmailInputLayout.isVisible = true
                        redeemEmailInfoLayout.isVisible = false
                        // The notice appears only for products not named exactly "Paypal". This
                        // code never hides it again.
                        if (this@RedeemRewardCollector.fragment.product.name != "Paypal") {
                            paypalNoticeView.isVisible = true
                        }
                    }
                }
                // The email listeners and watchers are attached only when the user is not blocked.
                redeemEmailButton.setOnClickListener(RedeemClickListener(this@RedeemRewardCollector.fragment, 0))
                redeemMailInput.addTextChangedListener(EmailTextWatcher(this@RedeemRewardCollector.fragment, setOf(ValidationError.MAIL_NOT_PROVIDED, ValidationError.MAIL_NOT_VALID)))
                redeemMailConfirm.addTextChangedListener(EmailTextWatcher(this@RedeemRewardCollector.fragment, setOf(ValidationError.CONFIRM_NOT_MATCHED)))
                ViewUtils.prepareInput(redeemMailConfirm)
            }
            // Saturation 0 renders the image in greyscale for blocked users, and 1 leaves the
            // colours unchanged.
            Picasso.get().load(this@RedeemRewardCollector.fragment.product.image).into(image, null)
            image.colorFilter =
                ColorMatrixColorFilter(
                    ColorMatrix().apply {
                        setSaturation(if (canRedeem) 0f else 1f)
                    },
                )
            image.isVisible = true
            productName.text = this@RedeemRewardCollector.fragment.product.name
            // The list is capped at eight options to fit two rows of four slots. For example, ten
            // options keep the first eight.
            this@RedeemRewardCollector.fragment.options = this@RedeemRewardCollector.fragment.product.o.take(8)
            infoIcon.isVisible = !canRedeem
            if (!canRedeem) {
                val desc = this@RedeemRewardCollector.fragment.product.desc
                // The description handlers are attached only when the user is not blocked and the
                // description is non-empty.
                if (desc != null && desc.isNotEmpty()) {
                    val descriptionListener = RedeemDescriptionClickListener(this@RedeemRewardCollector.fragment, desc)
                    infoIcon.setOnClickListener(descriptionListener)
                    descriptionButton.setOnClickListener(descriptionListener)
                }
            }
            if (this@RedeemRewardCollector.fragment.options.isNotEmpty()) {
                redeemAmountContainer.isVisible = true
                redeemAmountTopRow.isVisible = true
                // The second row holds options 5 to 8, so it shows only when there are more than
                // four.
                redeemAmountBottomRow.isVisible = this@RedeemRewardCollector.fragment.options.size > 4
                if (this@RedeemRewardCollector.fragment.options.size > 1) {
                    redeemAmountDivider.isVisible = true
                }
                this@RedeemRewardCollector.fragment.options.forEachIndexed { optionIndex, option ->
                    val columnIndex = optionIndex % 4
                    val layout = if (optionIndex < 4) this.redeemAmountTopRow else this.redeemAmountBottomRow
                    val optionLayout = (layout.children.elementAt(columnIndex) as LinearLayout).apply {
                        isVisible = true
                    }
                    val button = optionLayout.children.elementAt(0) as Button
                    button.text = this@RedeemRewardCollector.fragment.getString(R.string.option_variant, option.v)
                    // The tag carries the option object for the click listener.
                    button.tag = option
                    button.setOnClickListener(RedeemClickListener(this@RedeemRewardCollector.fragment, 2))
                    button.isEnabled = !canRedeem
                    this@RedeemRewardCollector.fragment.styleOptionButton(button, false)
                    // Only the first option is pre-applied, and only when redemption is allowed.
                    if (optionIndex == 0 && !canRedeem) {
                        this@RedeemRewardCollector.fragment.populateReward(option)
                    }
                    if (canRedeem) {
                        // When blocked, the amount and discount fields are hidden.
                        amountCaption.visibility = View.GONE
                        discountAmount.visibility = View.GONE
                        discountAmountLayout.visibility = View.GONE
                        errorMessage.visibility = View.GONE
                        discountedValue.visibility = View.GONE
                        originalValue.visibility = View.GONE
                    }
                }
            } else {
                // With no options, the amount grid stays hidden and the event goes to analytics.
                AnalyticsLogger.log(this@RedeemRewardCollector.fragment, "Reward options unexpectedly empty")
            }
            // Set in both the blocked and unblocked paths.
            redeemButton.setOnClickListener(RedeemClickListener(this@RedeemRewardCollector.fragment, 1))
        }
    }

    // The progress bar is shown while the flag is false.
    private fun handleProgress(isLoading: Boolean) {
        // Like handleFraud, this throws if the binding is null.
        this.fragment.binding!!.progressBar.isVisible = !isLoading
    }
}
