/*
 * Re-runs reward form validation on every keystroke, using the trimmed and lowercased email and
 * confirmation fields. It then hides each error label whose error was recorded in the fragment's
 * selectedItems but is no longer reported. It only hides labels and drops entries, and never shows
 * a new error. Showing errors and filling selectedItems happen in the redeem action.
 */
package app.home

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.garvatec.uk.home.ui.RedeemRewardFragment
import rewards.RewardFormViewModel
import rewards.ValidationError

class EmailTextWatcher(private val fragment: RedeemRewardFragment, private val knownEmails: Set<ValidationError>) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // The watcher expects the fragment's binding to be non-null whenever text changes, because
        // the non-null assertion throws otherwise.
        val binding = fragment.binding!!
        val email = binding.redeemMailInput.text?.toString()?.trim()?.lowercase()
        val confirmEmail = binding.redeemMailConfirm.text?.toString()?.trim()?.lowercase()
        // knownEmails is passed through unchanged as the fourth argument of the same validator the
        // redeem action calls.
        val error = RewardFormViewModel.validateRewardForm(fragment.selectedOption, email, confirmEmail, knownEmails)

        // An error is cleared only when it was previously shown and is now gone. For example, with
        // selectedItems {MAIL_NOT_PROVIDED}, typing one character removes MAIL_NOT_PROVIDED from
        // the result, so the label is hidden and the entry is dropped. Both email errors share one
        // label.
        if (!error.contains(ValidationError.MAIL_NOT_PROVIDED) && fragment.selectedItems.contains(ValidationError.MAIL_NOT_PROVIDED)) {
            binding.redeemMailValidationError.visibility = View.INVISIBLE
            fragment.selectedItems.remove(ValidationError.MAIL_NOT_PROVIDED)
        }

        if (!error.contains(ValidationError.MAIL_NOT_VALID) && fragment.selectedItems.contains(ValidationError.MAIL_NOT_VALID)) {
            binding.redeemMailValidationError.visibility = View.INVISIBLE
            fragment.selectedItems.remove(ValidationError.MAIL_NOT_VALID)
        }

        // A confirmation mismatch has its own label, separate from the email label.
        if (!error.contains(ValidationError.CONFIRM_NOT_MATCHED) && fragment.selectedItems.contains(ValidationError.CONFIRM_NOT_MATCHED)) {
            binding.redeemMailConfirmValidationError.visibility = View.INVISIBLE
            fragment.selectedItems.remove(ValidationError.CONFIRM_NOT_MATCHED)
        }
    }
}
