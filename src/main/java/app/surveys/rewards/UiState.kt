/*
 * Screen state for the surveys list; the defaults show loading, with no data, offer walls or
 * error.
 */
package app.surveys.rewards

import com.garvatec.uk.offerwall.domain.models.OfferwallConfig

data class UiState(
    val isLoading: Boolean = true,
    val surveysData: SurveysData? = null,
    val enabledOfferWalls: List<OfferwallConfig> = emptyList(),
    val doubleSurveyPayoutCampaignActive: Boolean = false,
    val doubleSurveyPayoutEndsInTime: String? = null,
    val error: Throwable? = null,
)
