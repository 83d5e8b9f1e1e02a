/*
 * Gson model reporting whether the server changed the survey's status.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SurveyAbandonmentResponse(
    @SerializedName("surveyStatusChanged")
    val surveyStatusChanged: Boolean
)
