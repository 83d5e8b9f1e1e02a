/*
 * Supplies one-argument callbacks whose behaviour is picked by a fixed index. Indices 0 to 2 only
 * cast the argument to Survey. Indices 3 to 6 cast it to Notice and hand it to onItem, which does
 * nothing. Any higher index runs the draw-behind branch on a draw scope, and every call returns
 * Unit.
 */
package app.survey.preview

import Q4.Notice
import com.garvatec.uk.surveys.models.Survey
import k4.ColorPalette
import kotlin.jvm.internal.Lambda

// No-op survey and notice callbacks plus a draw-behind lambda, chosen by index
class SurveyItemCallbacks(val index: Int) : Lambda<Any?>(arity = 1), Function1<Any?, Any?> {
    override fun invoke(survey: Any?): Any? {
        when (index) {
            // The cast result is discarded, so this only checks the type: a null or non-Survey
            // argument makes the cast throw.
            0, 1, 2 -> survey as Survey
            3, 4, 5, 6 -> onItem(survey as Notice)

            else -> {
                // Draw-behind callback (expects a draw scope)
                val drawScope = survey as n0.i_2

                val targetCanvasSize = drawScope.Y()
                val canvasTransformScope = drawScope.T()
                // b() is read before a().e() and the rotation, so the value handed to c() at the
                // end predates both. Keep a().e() before drawing and a().o() after it, as a pair.
                val originalScope = canvasTransformScope.b()
                // rotate the canvas by 45 degrees
                canvasTransformScope.a().e()
                canvasTransformScope.a.c(45f, targetCanvasSize)
                // draw the rotated rectangle
                drawScope.g()
                // Worked example: if d(drawScope.g()) is 100 and b(drawScope.g()) is 200, then
                // sizeX is 114 and offsetY is 12, and l_2.f below receives -7 and 76.
                val sizeX = k0.f_2.d(drawScope.g()) * 1.14f
                val offsetY = k0.f_2.b(drawScope.g()) * 0.06f
                n0.g_2.j(
                    drawScope,
                    ColorPalette.Accent,
                    kotlin.jvm.internal.l_2.f(
                        -k0.f_2.d(drawScope.g()) * 0.07f,
                        k0.f_2.b(drawScope.g()) * 0.38f,
                    ),
                    com.bumptech.glide.c_2.f(sizeX, offsetY),
                    0.0f,
                    120,
                )
                // restore original state
                canvasTransformScope.a().o()
                canvasTransformScope.c(originalScope)
            }
        }
        return Unit
    }

    fun onItem(notice: Notice) {
        when (index) {
            3 -> {}
            4 -> {}
            5 -> {}
            else -> {}
        }
    }

    companion object {
        @JvmField
        val ItemClickHandler = SurveyItemCallbacks(0)
        @JvmField
        val ItemSelectHandler = SurveyItemCallbacks(1)
        @JvmField
        val ItemDismissHandler = SurveyItemCallbacks(2)
        @JvmField
        val ItemExpandHandler = SurveyItemCallbacks(3)
        @JvmField
        val ItemCollapseHandler = SurveyItemCallbacks(4)
        @JvmField
        val ItemRefreshHandler = SurveyItemCallbacks(5)
        @JvmField
        val ItemRetryHandler = SurveyItemCallbacks(6)
        @JvmField
        val ItemBackgroundDrawer = SurveyItemCallbacks(7)
    }
}
