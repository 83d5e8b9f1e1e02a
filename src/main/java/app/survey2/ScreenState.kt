/*
 * Combines the survey state, completion response and next-action state into one screen snapshot
 * with derived flags.
 */
package app.survey2

import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import errors.ApiException
import nextaction.NextAction
import survey.SurveyState

data class ScreenState(
    val survey: SurveyState,
    val completionResponse: Result<SurveyCompletionResponse>,
    val nextActionState: NextActionState,
    val actionToRun: NextAction?,
) {
    /**
     * True only when either result failed with ApiException; successful results leave it false.
     */
    val hasResponseOrProposal: Boolean = (
            completionResponse.exceptionOrNull() is ApiException ||
                    nextActionState.proposal.exceptionOrNull() is ApiException
            )

    /**
     * True only when no action is queued and the proposal has neither a value nor an ApiException
     * failure.
     */
    val canRunWithoutAction: Boolean = (
            (actionToRun == null) &&
                    !nextActionState.hasProposal
            )
}
