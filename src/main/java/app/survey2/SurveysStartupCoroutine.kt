/*
 * Handles any pending deep link for the fragment, then schedules SurveysFragmentLaunchCoroutine on
 * the fragment's view lifecycle.
 */
package app.survey2

import app.handler.NavigationHelper
import app.ui2.HomeViewState
import com.garvatec.uk.surveys.ui.SurveysFragment

class SurveysStartupCoroutine(
	private val fragment: SurveysFragment,
	private val state: HomeViewState
	) {
		suspend fun run() {
			fragment.mainActivityViewModel.handleDeepLink(fragment)
			// This runs only after handleDeepLink returns, so the launch work starts after the
			// deep link is handled.
			NavigationHelper.runOnViewLifecycle(fragment, SurveysFragmentLaunchCoroutine(fragment, state))
		}
	}
