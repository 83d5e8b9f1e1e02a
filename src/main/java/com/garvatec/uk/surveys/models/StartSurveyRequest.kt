/*
 * Request body carrying only the id of the survey to start.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
data class StartSurveyRequest(
    val id: String
)
