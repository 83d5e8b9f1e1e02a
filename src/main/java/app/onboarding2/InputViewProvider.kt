/*
 * Serves one lambda per kind for the short demographics screen: a set of invalid date fields, the
 * submit action, or one of the birthday input layouts or edit texts. Each use reads
 * fragment.binding with !!, so it must run only while the fragment's view exists, or it throws
 * NullPointerException.
 */
package app.onboarding2

import analytics.AnalyticsEvents
import analytics.trackOnboardingStepCompleted
import analytics.trackQuestionAnswer
import androidx.navigation.NavOptions
import app.base.navigateToWithOptions
import com.garvatec.uk.R
import com.garvatec.uk.onboarding.ui.ShortDemographicsFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class InputViewProvider(
    private val fragment: ShortDemographicsFragment,
    private val kind: Int // 0 invalid fields, 1 submit, 2-4 input layouts, 5-7 edit texts
): () -> Any?{

    /**
     * Kinds 2 and 3 pick day and month; every other kind falls back to the year layout.
     */
    private fun getInputLayout(): TextInputLayout =
        when (kind) {
            2 -> fragment.binding!!.dayInputLayout
            3 -> fragment.binding!!.monthInputLayout
            else -> fragment.binding!!.yearInputLayout
        }

    private fun getEditTextField(): TextInputEditText =
        when (kind) {
            5 -> fragment.binding!!.birthdayDay
            6 -> fragment.binding!!.birthdayMonth
            else -> fragment.binding!!.birthdayYear
        }
    override fun invoke(): Any? {
        return when (kind) {
            // A field with no stored value is checked as an empty string, so an untouched field
            // counts as invalid whenever parseValidated rejects empty input.
            0 -> fragment.errorLayouts.keys.filter { key ->
                val value = fragment.dateCoordinator.fieldValues[key] ?: ""
                    fragment.dateCoordinator.parseValidated(value, key, true) == null
            }.toSet()
            // Analytics and the completed flag are recorded before navigating, so they are sent
            // even though the screen is left right after.
            1 -> {
                fragment.analytics.trackOnboardingStepCompleted("Short Demographics")
                fragment.prefs.sharedPreferences.edit().putBoolean("onboardingGetStartedCompletedKey", true).apply()
                fragment.analytics.trackQuestionAnswer("birthday", fragment.prefs.sharedPreferences.getString("onboardingBirthdayKey", "") ?: "Unknown")
                fragment.analytics.trackQuestionAnswer("gender", fragment.prefs.gender ?: "Unknown")
                fragment.analytics.sendEvent(
                    AnalyticsEvents.shortDemographicsSubmit,
                    mapOf(
                        "gender" to (fragment.prefs.gender ?: "Unknown"),
                        "birthday" to (fragment.prefs.sharedPreferences.getString("onboardingBirthdayKey", "") ?: "Unknown"),
                    ),
                )

                fragment.navigateToWithOptions(
                    R.id.action_go_to_earn,
                    NavOptions.Builder().setPopUpTo(R.id.gegl_home, false).build(),
                )
                Unit
            }
            2, 3, 4 -> getInputLayout()
            else -> getEditTextField()
        }
    }
}
