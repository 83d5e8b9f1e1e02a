/*
 * Turns the repository's next-action response into either a survey or an offerwall target, and
 * fails with a logged and reported error for anything it cannot map. A failed repository call
 * passes through flatMap unchanged, and a successful one is switched on its action string.
 */
package app.survey

import app.logging.logError
import app.nextaction.NextAction
import app.nextaction.OfferwallHolder
import app.nextaction.SurveyHolder
import offerwall.AdProvider
import app.offerwall.OfferwallUseCase
import app.reporting.reportException
import app.surveys.SurveyRepository
import app.util.flatMap
import com.garvatec.uk.surveys.models.NextActionResponse
import javax.inject.Inject

class NextActionUseCase @Inject constructor(
    private val surveysRepo: SurveyRepository,
    private val offerwallUseCase: OfferwallUseCase
) {
    /**
     * Example: action "OFFERWALL" with offerwall "privoNor" maps to AdProvider.PrivoNor, and the
     * first config with that provider is wrapped. If no config matches, the result is a failure.
     * Strings are matched exactly, so "survey" falls to the unknown-action branch.
     */
    suspend operator fun invoke(): Result<NextAction> =
        surveysRepo.fetchSurveyHistory().flatMap { response ->
            when (response.action) {
                "SURVEY" -> {
                    val survey = response.survey ?: return@flatMap parseFailure(
                        response,
                        "No survey when action parsed as survey."
                    )
                    Result.success(SurveyHolder(survey, null))
                }

                "OFFERWALL" -> {
                    // An unknown provider name yields null, and the elvis operator then returns a
                    // failure early.
                    val provider = when (response.offerwall) {
                        "adGateMedia" -> AdProvider.AdGate
                        "privoNor" -> AdProvider.PrivoNor
                        else -> null
                    } ?: return@flatMap parseFailure(response, "Unknown offerwall provider")
                    val config = offerwallUseCase.configs().firstOrNull { it.provider == provider }
                    config?.let {
                        Result.success(OfferwallHolder(config))
                    } ?: parseFailure(
                        response,
                        "Offerwall config is null for provider ${provider}"
                    )
                }

                else -> parseFailure(response, "Unknown action")
            }
        }

    /**
     * Every failure path goes through here, so each is logged under the NextActionUseCase tag and
     * reported before being returned. The message embeds the whole response through its toString.
     */
    private fun parseFailure(response: NextActionResponse, reason: String): Result<NextAction> {
        val error = IllegalArgumentException("Response failed to be parsed.\nReason: $reason.\nResponse: $response.")
        logError(error.toString(), "NextActionUseCase")
        reportException(error)
        return Result.failure(error)
    }
}
