/*
 * Chooses the fragment's Compose content: code 0 builds PersonalizeExperienceScreen from the
 * fragment's action lambdas; other codes wrap that same content in BasicScaffold.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import com.garvatec.uk.oauth.ui.EnhanceExperienceFragment
import screens.PersonalizeExperienceScreen
import theme.BasicScaffold

fun EnhanceExperienceFragment.composeScreen(i: Int): @Composable (() -> Unit) = {
    when (i) {
        0 -> {
            // Lambdas in order: cashback dialog or home, failure log with retry, tracked connect,
            // tracked skip.
            PersonalizeExperienceScreen(
                isDuringOnboarding,
                enhanceViewModel,
                this.personalizeAction(2),
                this.authCodeCallback(1),
                this.personalizeAction(4),
                this.personalizeAction(5)
            )
        }
        else -> {

            BasicScaffold {
                this.composeScreen(0)()
            }
        }
    }
}
