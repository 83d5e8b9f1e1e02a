/*
 * Builds the NavDirections for the actions that leave onboarding. The companion's factory
 * functions return either an ActionOnlyNavDirections, which carries only an action id and no
 * arguments, or one of the two private data classes, which pack their Boolean fields into a
 * Bundle. Callers hand the result to a NavController. The private constructor means the class is
 * only used through its companion.
 */
package com.garvatec.uk.onboarding.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garvatec.uk.R

/**
 * Navigation actions from the onboarding screen, as Safe Args writes them.
 */
class OnBoardingFragmentDirections private constructor() {
    /**
     * Carries both flags to the data screen; as a data class, two instances with equal flags
     * compare equal.
     */
    private data class OnboardingToData(
        val requiresMigration: Boolean,
        val requiresInstalledAppsDisclosure: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.onboarding_to_data

        /**
         * A getter, not a stored value: each read builds a new Bundle from the current fields.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("requiresMigration", requiresMigration)
                putBoolean("requiresInstalledAppsDisclosure", requiresInstalledAppsDisclosure)
            }
    }

    /**
     * The false defaults match the factory's defaults, so onboardingToLogin() with no arguments
     * sends both flags as false.
     */
    private data class OnboardingToLogin(
        val showWelcomeBonus: Boolean = false,
        val showSignUpUi: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_navigation_onboarding_to_login_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("showWelcomeBonus", showWelcomeBonus)
                putBoolean("showSignUpUi", showSignUpUi)
            }
    }

    companion object {
        /**
         * Actions without arguments share ActionOnlyNavDirections, and only the id tells them
         * apart.
         */
        fun onboardingToFinishMigratingUser(): NavDirections =
            ActionOnlyNavDirections(R.id.onboarding_to_finish_migrating_user)

        fun onboardingToData(requiresMigration: Boolean, requiresInstalledAppsDisclosure: Boolean): NavDirections =
            OnboardingToData(requiresMigration, requiresInstalledAppsDisclosure)

        fun onboardingToFinishOnboarding(): NavDirections =
            ActionOnlyNavDirections(R.id.onboarding_to_finish_onboarding)

        fun onboardingToLogin(showWelcomeBonus: Boolean = false, showSignUpUi: Boolean = false): NavDirections =
            OnboardingToLogin(showWelcomeBonus, showSignUpUi)

        fun onboardingToTAndC(): NavDirections = ActionOnlyNavDirections(R.id.onboarding_to_t_and_c)

        fun onboardingToShortDemographics(): NavDirections =
            ActionOnlyNavDirections(R.id.onboarding_to_short_demographics)

        fun onboardingToGetStarted(): NavDirections = ActionOnlyNavDirections(R.id.onboarding_to_get_started)

        fun onboardingToPermission(): NavDirections = ActionOnlyNavDirections(R.id.onboarding_to_permission)

        fun onboardingToHelpGarvatecUsage(): NavDirections =
            ActionOnlyNavDirections(R.id.onboarding_to_help_garvatec_usage)

        fun onboardingToHelpGarvatecCalls(): NavDirections =
            ActionOnlyNavDirections(R.id.onboarding_to_help_garvatec_calls)

        fun onboardingToHelpGarvatecAudio(): NavDirections =
            ActionOnlyNavDirections(R.id.onboarding_to_help_garvatec_audio)
    }
}
