package app.survey.preview

import kotlin.jvm.internal.Lambda

// List item content: skips when the composer can skip, otherwise lays out a 16-sized element
class SurveyListItemContent(arity: Int) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as E.b_2
        val composer = p2 as T.o_2
        val changed = (p3 as Number).toInt()
        // Mask 0x51 with 16 means the composer reports unchanged inputs; the block is skipped only
        // if B() also allows it.
        if ((changed and 0x51) == 16 && (composer as T.s_2).B()) {
            (composer as T.s_2).P()
        } else {
            // Lays out a 16-sized element whatever the scope is, which is why scope stays unused.
            androidx.compose.foundation.layout.a.c(androidx.compose.foundation.layout.d_2.c(f0.l_2.b, 16), composer)
        }
        return Unit
    }

    companion object {
        @JvmField
        val Instance = SurveyListItemContent(3)
    }
}
