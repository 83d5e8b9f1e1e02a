package requests

import androidx.annotation.Keep
import com.garvatec.uk.surveys.models.SurveyCompletionReward

/** Body of /survey/finishSurveyRedeem: the reward the user chose for a completed survey. */
@Keep
data class SurveyRedeemRequest(
    val reward: SurveyCompletionReward,
    val surveyId: String,
)
