/*
 * Request body with a survey id and an optional abandonment reason.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
data class SurveyAbandonmentRequest(
    val id: String,
    val abandonmentReason: SurveyAbandonmentReason?
)
