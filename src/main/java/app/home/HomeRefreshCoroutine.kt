/*
 * Ends a home refresh after 500 ms by stopping the spinner, re-enabling survey items and showing
 * any pending app dialogs.
 */
package app.home

import com.garvatec.uk.home.ui.HomeFragment
import kotlinx.coroutines.delay

internal suspend fun HomeFragment.refreshHome() {
    delay(500)
    with(binding!!) {
        swipeSurveysRefreshLayout.isRefreshing = false
        surveysAdapter.updateAllEnabled(true)
        showAppDialogsIfNeeded()
    }
}
