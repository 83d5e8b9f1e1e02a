/*
 * Turns sheet state emissions into a single survey report. Once any non-Hidden state has been
 * seen, the next Hidden with a non-null survey in the holder calls onSurveyChanged with its id and
 * cancels the collecting job.
 */
package app.survey.preview

import A0.v0_2
import O.l1_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

internal class SheetStateObserver(
    private val wasExpanded: kotlin.jvm.internal.y_2,
    private val survey: v0_2,
    private val onSurveyChanged: Function1<Any?, Unit>,
    private val job: kotlin.jvm.internal.C_2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = value as l1_2
        // For the sequence Hidden, HalfExpanded, Hidden, the first Hidden is ignored because
        // wasExpanded is still false, and the last one triggers the report.
        val isOpen = state != l1_2.Hidden
        n4.f_2.a
        L3.d_2.e("Sheet state is: $state", "NextSurvey")
        
        if (isOpen) {
            wasExpanded.a = true
        } else if (wasExpanded.a) {
            // The sheet was open and is now hidden: report the survey and stop observing.
            val currentSurvey = survey.a as l5.Survey?
            if (currentSurvey != null) {
                onSurveyChanged.invoke(currentSurvey.id)
                (job.a as Job?)?.c(null)
            }
        }
    }
}
