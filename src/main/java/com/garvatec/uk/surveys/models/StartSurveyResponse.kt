/*
 * Start reply: url, optional offer id, optional "er" error text and an auto-reward flag read from
 * isAutoSurveyReward.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartSurveyResponse(
    val url: String,
    val offerId: String?,

    @SerializedName("er")
    val error: String?,

    @SerializedName("isAutoSurveyReward")
    val isAutoReward: Boolean
)
