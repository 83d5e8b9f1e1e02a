package app.onboarding2

import androidx.navigation.NavOptionsBuilder
import com.garvatec.uk.R

/**
 * How onboarding steps leave their screen (passed to NavigationHelper.buildNavOptions).
 */
object OnboardingTransition {
    /**
     * Accepting the terms opens a fresh onboarding screen in place of the old one and the terms
     * screen, so the flow is validated again with the terms accepted.
     */
    val TERMS: (NavOptionsBuilder) -> Unit = { builder ->
        builder.popUpTo(R.id.onboarding_dest) { inclusive = true }
    }
}
