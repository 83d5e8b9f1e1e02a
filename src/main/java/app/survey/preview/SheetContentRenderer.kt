/*
 * Two factories capture composable arguments and return lambdas that forward them to SurveySheet
 * or SheetContent, ignoring the lambda's own int argument.
 */
package app.survey.preview

import O.k1_2
import Oc.SheetContent
import Oc.SurveySheet

internal fun surveySheetRenderer(
    sheetState: k1_2,
    survey: l5.Survey?,
    isVisible: Boolean,
    onSurveyChanged: Function1<Any?, Unit>,
    changed: Int
): (T.o_2, Int) -> Unit {
    // changed is passed with its lowest bit set, for example 4 becomes 5.
    return { composer, _ ->
        SurveySheet(sheetState, survey, isVisible, onSurveyChanged, composer, T.u_2.h(changed or 1))
    }
}

internal fun sheetContentRenderer(
    survey: l5.Survey?,
    isVisible: Boolean,
    onDismiss: Function1<Any?, Unit>,
    onResult: Function1<Any?, Unit>,
    changed: Int
): (T.o_2, Int) -> Unit {
    return { composer, _ ->
        SheetContent(survey, isVisible, onDismiss, onResult, composer, T.u_2.h(changed or 1))
    }
}
