/*
 * Starts observing the sheet: each run launches a SheetStateCollector as a child coroutine in the
 * received scope and returns at once without suspending. The collector and its observer share the
 * wasExpanded flag and the job holder created here.
 */
package app.survey.preview

import A0.v0_2
import O.k1_2
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope

internal class SheetObserverScope(
    private val sheetState: k1_2,
    private val survey: v0_2,
    private val onSurveyChanged: Function1<Any?, Unit>,
    sc: sc.a?
) : uc.i_2(2, sc), Function2<Any?, Any?, Any?> {
    var scope: Any? = null

    override fun create(value: Any?, completion: sc.a): sc.a {
        val scope = SheetObserverScope(this.sheetState, this.survey, this.onSurveyChanged, completion)
        // The CoroutineScope handed to create is kept so that invokeSuspend can launch into it.
        scope.scope = value
        return scope
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as sc.a) as SheetObserverScope).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        oc.n_2.b(result)
        val coroutineScope = scope as CoroutineScope
        val wasExpanded = kotlin.jvm.internal.y_2(0)
        val job = kotlin.jvm.internal.C_2(0)
        
        // The holder is passed to the collector first and filled with the launched Job afterwards,
        // so the observer can later cancel this same job.
        job.a = BuildersKt.c(
            coroutineScope,
            null,
            null,
            SheetStateCollector(
                sheetState = this.sheetState,
                wasExpanded = wasExpanded,
                survey = this.survey,
                onSurveyChanged = this.onSurveyChanged,
                job = job,
                sc = null
            ),
            3
        )
        return Unit
    }
}
