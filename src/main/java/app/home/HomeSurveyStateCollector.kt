/*
 * Collects the survey state flow through HomeStateCollector kind 2, suspending meanwhile.
 */
package app.home

import com.garvatec.uk.home.ui.HomeFragment

class HomeSurveyStateCollector(private val f: HomeFragment) {
    suspend fun collect() {
        f.surveysViewModel.surveyStateFlow.collect(HomeStateCollector(f, 2))
    }
}
