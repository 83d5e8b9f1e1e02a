/*
 * Runs one redeem attempt. First it checks the demographics survey, then validates the form and
 * updates the error labels. If the form is valid, it claims the reward through the view model. The
 * outcome is sent to analytics, and the dialog navigates to a result screen with SUCCESS or
 * FAILURE.
 */
package app.home

import android.view.View
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsEvents
import analytics.trackRewardRedeemed
import app.base.isCurrentDestination
import app.redeem.RedeemStatus
import app.session.core.Logger2
import ui.compose.topbar.TopBarComposable
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.RedeemRewardFragment
import com.garvatec.uk.rewards.models.RewardRedeemResult
import rewards.RewardFormViewModel
import rewards.ValidationError

class RedeemRewardAction(private val fragment: RedeemRewardFragment) {

    suspend fun run() {
        val prefs = fragment.surveysViewModel.prefs

        // Only an explicit false sends the user to the survey and stops the attempt, while null
        // lets the attempt continue.
        if (prefs.demographicsSurveyCompleted == false) {
            // The predicate always yields true, because trueResult returns true.
            fragment.openDemographicsSurveyIfNotCompleted { ConstantResult.trueResult() == true }
            return
        }

        val binding = fragment.binding!!
        val userEmail = binding.redeemMailInput.text?.toString()?.trim()?.lowercase()
        val confirmEmail = binding.redeemMailConfirm.text?.toString()?.trim()?.lowercase()

        // Validation receives every ValidationError value as its fourth argument.
        val validationResult =
            RewardFormViewModel.validateRewardForm(fragment.selectedOption, userEmail, confirmEmail, ValidationError.values().toSet())
        // Recording the reported errors lets EmailTextWatcher hide each one once later edits fix
        // it.
        fragment.selectedItems = validationResult.toMutableSet<Any>()

        val isEmailEmpty = validationResult.contains(ValidationError.MAIL_NOT_PROVIDED)
        val isEmailIncorrect = validationResult.contains(ValidationError.MAIL_NOT_VALID)
        val isEmailError = isEmailEmpty || isEmailIncorrect

        // Email errors take precedence, so the confirmation label is hidden whenever the email
        // itself is empty or invalid.
        binding.redeemMailValidationError.visibility = if (isEmailError) View.VISIBLE else View.INVISIBLE

        if (isEmailError) {
            binding.redeemMailConfirmValidationError.visibility = View.INVISIBLE
        }

        // A confirmation mismatch is shown and highlighted only when the email passed validation.
        if (!isEmailError) {
            val isConfirmNotMatched = validationResult.contains(ValidationError.CONFIRM_NOT_MATCHED)
            binding.redeemMailConfirmValidationError.run {
                visibility = if (isConfirmNotMatched) View.VISIBLE else View.INVISIBLE
                if (isConfirmNotMatched) TopBarComposable.highlight(this)
            }
        } else {
            // The label text depends on whether the email is missing or malformed.
            binding.redeemMailValidationError.run {
                val errorText =
                    fragment.getString(if (isEmailEmpty) 2132017683 else 2132017684)
                text = errorText
                TopBarComposable.highlight(this)
            }
        }

        // Any reported error stops the attempt, even one without a visible label.
        if (validationResult.isNotEmpty()) {
            return
        }

        // The button is disabled before the claim starts.
        binding.redeemEmailButton.isEnabled = false

        val option = fragment.selectedOption
        if (option == null) {
            Logger2.log("Trying to redeem a null option", "RedeemRewardFragment")
            return
        }

        val analytics = fragment.analytics
        val product = fragment.product

        // This first event is logged with false before the claim, and the true variant follows
        // only on success.
        analytics.trackRewardRedeemed(product, option, false, userEmail)

        // checkNotNull throws IllegalStateException if the email is null.
        val user = checkNotNull(userEmail)
        val result = fragment.viewModel.claimReward(fragment.productViewModel.ddp, option, user)

        // Both PENDING and DUPLICATE count as a successful redemption. Any other status, including
        // a null one, logs redeemRewardError with the status value or "Unknown". A failed call is
        // only logged, with no navigation.
        result.fold(
            onSuccess = { claimRewardResponse ->
                val redeemedSuccessfully =
                    claimRewardResponse.st == RedeemStatus.PENDING || claimRewardResponse.st == RedeemStatus.DUPLICATE

                if (redeemedSuccessfully) {
                    analytics.trackRewardRedeemed(product, option, true, user)
                    // Marks data for refresh after a successful redemption.
                    fragment.prefs.setDataUpdateRequired(true)
                } else {
                    val errorState = claimRewardResponse.st?.value ?: "Unknown"
                    val pairs = arrayOf(
                        "Product" to product.name,
                        "Reward ID" to option.oid,
                        "Reward Points Amount" to option.pts,
                        "Reward Currency Amount" to option.v,
                        "Error" to errorState,
                        "Email" to user,
                        "Provider" to product.provider,
                        "Discount" to option.discount
                    )
                    analytics.logEvent(AnalyticsEvents.redeemRewardError, mapOf(*pairs))
                }

                if (fragment.isCurrentDestination(R.id.reward_dialog)) {
                    // Navigation runs only while reward_dialog is still the current destination,
                    // so a user who has already left the dialog is not moved.
                    fragment.findNavController().navigate(
                        RedeemRewardToResultArgs(
                            option.v,
                            option.pts,
                            if (redeemedSuccessfully) RewardRedeemResult.SUCCESS else RewardRedeemResult.FAILURE
                        )
                    )
                }
            },
            onFailure = { error ->
                Logger2.logError("Failed to redeem reward: ", error, "RedeemRewardFragment")
            }
        )
    }
}
