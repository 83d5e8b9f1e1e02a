package app.survey.preview

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * LaunchedEffect body that hides the survey sheet; each launch is a new coroutine that suspends
 * once, on hide.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class SheetAwaitEffect(
    val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * hide suspends until the sheet's hide animation ends or is cancelled.
     */
    suspend fun run() {
        sheetState.hide()
    }
}
