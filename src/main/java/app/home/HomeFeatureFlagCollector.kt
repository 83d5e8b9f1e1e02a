/*
 * If shopping is disabled, marks the fragment loaded; otherwise, collects the user flow through
 * HomeStateCollector kind 0.
 */
package app.home

import com.garvatec.uk.home.ui.HomeFragment

class HomeFeatureFlagCollector(private val f: HomeFragment) {
    suspend fun collect() {
        if (!f.featureFlagsUseCase.isShoppingEnabled()) {
            f.isLoaded = true
        } else {
            f.mainActivityViewModel.userFlow.collect(HomeStateCollector(f, 0))
        }
    }
}
