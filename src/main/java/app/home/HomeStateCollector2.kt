/*
 * Collects the home view model flow through HomeStateCollector kind 3.
 */
package app.home

import com.garvatec.uk.home.ui.HomeFragment

class HomeStateCollector2(private val f: HomeFragment) {
    suspend fun collect() {
        f.homeViewModel.flow.collect(HomeStateCollector(f, 3))
    }
}
