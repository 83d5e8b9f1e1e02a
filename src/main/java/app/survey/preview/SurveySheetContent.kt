package app.survey.preview

import A0.f0_2
import A0.v0_2
import T.o1_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import proposal.SurveyProposal
import screen.SurveySheet

/**
 * The sheet content composed inside the ModalBottomSheetLayout.
 *
 * Reads the current survey proposal and confirmation flag from
 * their holders, then composes SurveySheet with an onClose
 * lambda. Nothing is composed while no proposal is available.
 */
@OptIn(ExperimentalMaterialApi::class)
class SurveySheetContent(
    val surveyState: v0_2,
    val sheetState: ModalBottomSheetState,
    val status: SurveyCompletionStatus,
    val confirmed: v0_2,
    val state: o1_2,
    val onClose: (Any) -> Unit,
) {

    @Composable
    fun ColumnScope.invoke() {
        // surveyState.a holds a nullable SurveyProposal; while it is null nothing is composed, so
        // SurveySheet never receives a null survey.
        val survey = surveyState.a as SurveyProposal?
        if (survey != null) {
            // A null confirmation value counts as not confirmed.
            val isConfirmed = confirmed.a as Boolean? ?: false
            // Keyed on onClose so the click lambda keeps its identity across recompositions and is
            // rebuilt only when onClose changes.
            val onClick: () -> Unit = remember(onClose) { f0_2(1, onClose) }
            SurveySheet(
                sheetState,
                status,
                survey,
                isConfirmed,
                state,
                onClick,
            )
        }
    }
}
