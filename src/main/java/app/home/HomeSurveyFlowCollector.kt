/*
 * Collects the surveys view model flow through HomeStateCollector kind 1.
 */
package app.home

import com.garvatec.uk.home.ui.HomeFragment

class HomeSurveyFlowCollector(private val f: HomeFragment) {
    suspend fun collect() {
        f.surveysViewModel.flow.collect(HomeStateCollector(f, 1))
    }
}
