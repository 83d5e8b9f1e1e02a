/*
 * Every call of a returned callback launches a new coroutine in scope: sheetLaunchAction runs
 * SheetAwaitEffect, which hides the sheet, and showSheetAction runs ShowSurveySheet.
 */
package app.survey.preview

import O.k1_2
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope

internal fun sheetLaunchAction(
    sheetState: k1_2,
    scope: CoroutineScope
): () -> Unit {
    return {
        BuildersKt.c(
            scope, null, null,
            SheetAwaitEffect(sheetState),
            3
        )
    }
}

internal fun showSheetAction(
    sheetState: k1_2,
    scope: CoroutineScope
): () -> Unit {
    return {
        BuildersKt.c(
            scope, null, null,
            ShowSurveySheet(sheetState, null),
            3
        )
    }
}
