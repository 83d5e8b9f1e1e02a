package app.survey.preview

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * LaunchedEffect body that hides the survey sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
class SheetAwaitEffect(
    val sheetState: ModalBottomSheetState,
) {

    /**
     * hide suspends until the sheet's hide animation ends or is cancelled.
     */
    suspend fun run() {
        sheetState.hide()
    }
}
