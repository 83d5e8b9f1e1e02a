package com.garvatec.uk.surveys.models

import androidx.annotation.Keep
import h9.b_2

/**
 * Reports whether the abandonment changed the survey's status.
 */
@Keep
data class SurveyAbandonmentResponse(
    @b_2("surveyStatusChanged")
    val surveyStatusChanged: Boolean
)
