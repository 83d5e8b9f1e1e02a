package app.survey2

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.garvatec.uk.surveys.ui.SurveysFragment

class SurveysFragmentViewCoroutine(
    private val fragment: SurveysFragment
) {
    fun run() {
        fragment.binding!!.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Installs SurveysScreenContent as the compose content, disposed with the view tree's
            // lifecycle.
            setContent { SurveysScreenContent(fragment, 1)(currentComposer, 0) }
        }
    }
}
