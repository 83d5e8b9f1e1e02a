package app.survey.preview

import app.survey2.NextActionState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay
import app.session.core.Logger2
import proposal.SurveyProposal

/**
 * LaunchedEffect body reacting to the next survey proposal.
 *
 * If no survey proposal has arrived, hides the sheet.
 * Otherwise waits 500ms and shows the sheet, then waits another
 * 250ms before making the inner content visible by setting the
 * mutable alpha to 1f.
 */
@OptIn(ExperimentalMaterialApi::class)
class SheetStateEffect(
    val proposalHolder: NextActionState,
    val sheetState: ModalBottomSheetState,
    val alphaState: MutableFloatState,
) {

    /**
     * A failed result and a null proposal both hide the sheet, since getOrNull maps failure to
     * null.
     */
    suspend fun run() {
        val proposal: SurveyProposal? = proposalHolder.result.getOrNull()
        Logger2.e("SheetState act on proposal $proposal", "NextSurveyScreenOnResult")
        if (proposal == null) {
            sheetState.hide()
            return
        }
        // Show waits 500ms, then alpha is raised 250ms later, so content becomes visible only
        // after the sheet has started showing; cancelling the effect during either wait skips the
        // remaining steps.
        delay(500L)
        sheetState.show()
        delay(250L)
        alphaState.floatValue = 1.0f
    }
}
