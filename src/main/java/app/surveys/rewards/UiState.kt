package app.surveys.rewards

/**
 * Defaults describe the first frame: loading with no data and no error.
 */
data class UiState(
    val isLoading: Boolean = true,
    val surveysData: SurveysData? = null,
    val enabledOfferWalls: List<OfferWall> = emptyList(),
    val doubleSurveyPayoutCampaignActive: Boolean = false,
    val doubleSurveyPayoutEndsInTime: String? = null,
    val error: Throwable? = null,
)
