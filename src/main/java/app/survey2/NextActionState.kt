/*
 * Holds a next-action fetch result together with timer and preparation flags.
 */
package app.survey2

import errors.ApiException
import nextaction.NextAction

data class NextActionState(
    val proposal: Result<NextAction?>,
    val timer: Int,
    val isPreparing: Boolean,
    val resetFlag: Boolean,
) {
    /**
     * True for a present action or an ApiException failure; an empty success or another failure
     * gives false.
     */
    val hasProposal: Boolean =
        proposal.exceptionOrNull() is ApiException || proposal.getOrNull() != null
}
