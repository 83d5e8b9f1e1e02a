/*
 * Handles any pending deep link through the main activity view model first. It then passes an
 * ExitState built from the fragment and both view states to NavigationHelper.runWithLifecycle.
 */
package app.home

import app.handler.NavigationHelper
import app.ui2.HomeViewState
import com.garvatec.uk.home.ui.HomeFragment

class HomeStartupAction(
    private val fragment: HomeFragment,
    private val doubleCashbackState: HomeViewState,
    private val endsInState: HomeViewState
) {
    suspend fun run() {
        fragment.mainActivityViewModel.handleDeepLink(fragment)
        NavigationHelper.runWithLifecycle(fragment, ExitState(fragment, doubleCashbackState, endsInState))
    }
}
