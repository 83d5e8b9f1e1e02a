/*
 * Claims a reward through the rewards repository and checks the reward form fields, reporting only
 * the checks the caller asks for.
 */
package rewards

import android.util.Patterns
import androidx.lifecycle.ViewModel
import app.auth2.RewardsRepository
import com.garvatec.uk.models.RedeemResponse
import com.garvatec.uk.rewards.models.RewardOption

class RewardFormViewModel(private val rewardsRepository: RewardsRepository) : ViewModel() {
  suspend fun claimReward(amount: String, rewardOption: RewardOption, email: String): Result<RedeemResponse> {
    return rewardsRepository.claimReward(amount, rewardOption, email)
  }

  companion object {
    /**
     * Every check runs, then the result is cut down to validationsToPerform. For example, with
     * both emails blank the checks give MAIL_NOT_PROVIDED and CONFIRM_NOT_MATCHED, but asking only
     * for MAIL_NOT_VALID returns an empty set.
     */
    fun validateRewardForm(
      rewardOption: RewardOption?,
      email: String?,
      confirmEmail: String?,
      validationsToPerform: Set<ValidationError>
    ): Set<ValidationError> {
      val validationErrorSet = mutableSetOf<ValidationError>()

      if (rewardOption == null) validationErrorSet.add(ValidationError.AMOUNT_NOT_PICKED)
      // A null or blank email is reported as not provided, never as not valid.
      if (!email.isNullOrBlank()) {
        val isEmailValid = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        if (!isEmailValid) validationErrorSet.add(ValidationError.MAIL_NOT_VALID)
      } else {
        validationErrorSet.add(ValidationError.MAIL_NOT_PROVIDED)
      }
      // Matching uses exact string equality, so letter case and spaces count.
      val isConfirmValid = confirmEmail.isNullOrBlank().not() && email == confirmEmail
      if (!isConfirmValid) validationErrorSet.add(ValidationError.CONFIRM_NOT_MATCHED)

      // only the requested validations are reported
      return validationErrorSet.intersect(validationsToPerform)
    }
  }
}
