/*
 * A restartable suspend lambda whose invokeSuspend is a label-driven state machine. Before each
 * suspending call it stores the label to resume at, and a later resume re-enters invokeSuspend and
 * dispatches on that label. invoke always builds a fresh instance through create, so each run
 * starts at label 0.
 */
package app.survey.preview

import O.N0_2
import O.k1_2
import O.l1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelayKt

/**
 * Without a survey, awaits the sheet state's c(). Otherwise waits 500 ms and animates the sheet
 * to HalfExpanded when that anchor exists, else to Expanded.
 */
internal class DelayedSheetExpand(
    private val survey: l5.Survey?,
    private val sheetState: k1_2,
    sc: sc.a?
) : uc.i_2(2, sc), Function2<Any?, Any?, Any?> {
    /**
     * 0 is the start, 1 follows the wait on c, 2 follows the delay and 3 follows the animation;
     * any other value throws.
     */
    var label = 0

    override fun create(value: Any?, completion: sc.a): sc.a {
        return DelayedSheetExpand(survey, sheetState, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as sc.a) as DelayedSheetExpand).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (this.label) {
            0 -> {
                oc.n_2.b(result)
                if (survey == null) {
                    this.label = 1
                    if (sheetState.c(this) == tc.a.COROUTINE_SUSPENDED) {
                        return tc.a.COROUTINE_SUSPENDED
                    }
                    return Unit
                }
                this.label = 2
                if (DelayKt.a(500L, this) == tc.a.COROUTINE_SUSPENDED) {
                    return tc.a.COROUTINE_SUSPENDED
                }
            }
            // Labels 1 and 3 mark finished work, so resuming there only passes result to oc.n_2.b
            // and ends.
            1, 3 -> {
                oc.n_2.b(result)
                return Unit
            }
            // After the delay, control falls out of the when into the expand step below.
            2 -> oc.n_2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        this.label = 3
        val anchors: N0_2 = sheetState.b.d()
        val halfExpanded = l1_2.HalfExpanded
        // Example: with anchors holding only Hidden and Expanded, containsKey(HalfExpanded) is
        // false, so the target is Expanded.
        val target = if (anchors.a.containsKey(halfExpanded)) halfExpanded else l1_2.Expanded
        if (k1_2.b(sheetState, target, this) == tc.a.COROUTINE_SUSPENDED) {
            return tc.a.COROUTINE_SUSPENDED
        }
        return Unit
    }
}
