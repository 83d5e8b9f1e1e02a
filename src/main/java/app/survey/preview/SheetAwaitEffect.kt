package app.survey.preview

import O.k1_2
import kotlinx.coroutines.CoroutineScope

internal class SheetAwaitEffect(
    private val sheetState: k1_2,
    sc: sc.a?
) : uc.i_2(2, sc), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(value: Any?, completion: sc.a): sc.a {
        return SheetAwaitEffect(sheetState, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as sc.a) as SheetAwaitEffect).invokeSuspend(Unit)
    }

    /**
     * The coroutine suspends once on c(). Resuming with label 1 only checks the result. Any other
     * label means it was resumed before it was invoked.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (this.label) {
            0 -> {
                oc.n_2.b(result)
                this.label = 1
                if (this.sheetState.c(this) == tc.a.COROUTINE_SUSPENDED) {
                    return tc.a.COROUTINE_SUSPENDED
                }
                Unit
            }
            1 -> {
                oc.n_2.b(result)
                Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
