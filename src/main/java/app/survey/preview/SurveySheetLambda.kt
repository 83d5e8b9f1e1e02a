/*
 * Stores one set of SurveyProposalSheet arguments in an object, so the same sheet call can be kept
 * and run later wherever a composable invoke is expected.
 */
package app.survey.preview

import T.o1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import proposal.SurveyProposal
import screen.SurveyProposalSheet

/**
 * Closure that composes [SurveyProposalSheet] again with the
 * captured arguments.
 */
class SurveySheetLambda(
    val survey: SurveyProposal,
    val visible: Boolean,
    val state: o1_2,
    val modifier: Modifier,
    val onDismiss: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        SurveyProposalSheet(survey, visible, state, modifier, onDismiss)
    }
}
