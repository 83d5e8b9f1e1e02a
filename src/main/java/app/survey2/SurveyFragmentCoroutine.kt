/*
 * Runs exitState for this SurveyFragment through NavigationHelper.runForFragment.
 */
package app.survey2

import app.handler.NavigationHelper
import com.garvatec.uk.surveys.ui.SurveyFragment

suspend fun SurveyFragment.runLifecycleBlock() {
    NavigationHelper.runForFragment(this) { exitState() }
}
