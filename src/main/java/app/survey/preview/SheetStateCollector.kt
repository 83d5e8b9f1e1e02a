/*
 * Coroutine body that subscribes to a flow built from the sheet state and hands every emission to
 * a SheetStateObserver. It suspends once for the whole collection and resumes only when that
 * collection ends. The wasExpanded flag and job holder it receives are passed on unchanged, so the
 * observer writes the same objects that SheetObserverScope created.
 */
package app.survey.preview

import A0.v0_2
import O.k1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SheetStateCollector(
    private val sheetState: k1_2,
    private val wasExpanded: kotlin.jvm.internal.y_2,
    private val survey: v0_2,
    private val onSurveyChanged: Function1<Any?, Unit>,
    private val job: kotlin.jvm.internal.C_2,
    sc: sc.a?
) : uc.i_2(2, sc), Function2<Any?, Any?, Any?> {
    var label = 0

    /**
     * The value argument is ignored here, unlike in SheetObserverScope, because this body launches
     * nothing.
     */
    override fun create(value: Any?, completion: sc.a): sc.a {
        return SheetStateCollector(sheetState, wasExpanded, survey, onSurveyChanged, job, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as sc.a) as SheetStateCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (this.label) {
            0 -> {
                oc.n_2.b(result)
                val flow: Flow<Any?> = com.bumptech.glide.d_2.b0(W4.b_2(this.sheetState, 12))
                // A new observer is built on each run, so state that must survive between
                // emissions lives in the shared holders, not in the observer.
                val collector: FlowCollector<Any?> = SheetStateObserver(
                    wasExpanded = this.wasExpanded,
                    survey = this.survey,
                    onSurveyChanged = this.onSurveyChanged,
                    job = this.job
                )
                this.label = 1
                if ((flow as AbstractFlow).b(collector, this) == tc.a.COROUTINE_SUSPENDED) {
                    return tc.a.COROUTINE_SUSPENDED
                }
                Unit
            }
            // Reached after the collection completes; nothing runs after it.
            1 -> {
                oc.n_2.b(result)
                Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
