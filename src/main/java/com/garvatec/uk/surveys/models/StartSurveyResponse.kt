package com.garvatec.uk.surveys.models

import androidx.annotation.Keep
import h9.b_2

/**
 * Fields without an annotation keep their own names as keys.
 */
@Keep
data class StartSurveyResponse(
    val url: String,
    val offerId: String?,

    @b_2("er")
    val error: String?,

    @b_2("isAutoSurveyReward")
    val isAutoReward: Boolean
)
