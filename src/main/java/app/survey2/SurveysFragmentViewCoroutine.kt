package app.survey2

import androidx.compose.runtime.internal.composableLambdaInstance
import com.garvatec.uk.surveys.ui.SurveysFragment

class SurveysFragmentViewCoroutine(
    private val fragment: SurveysFragment
) {
    fun run() {
        fragment.binding!!.composeView.apply {
            setViewCompositionStrategy(B0.z0_2.b)
            // Installs SurveysScreenContent as the compose content, using the composition strategy
            // from B0.z0_2.b.
            setContent(composableLambdaInstance(-1047436825, true, SurveysScreenContent(fragment, 1)))
        }
    }
}
