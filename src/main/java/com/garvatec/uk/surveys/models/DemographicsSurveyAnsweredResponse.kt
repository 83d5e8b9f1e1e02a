/*
 * Gson model mapping the short "st" JSON key to one answered flag.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DemographicsSurveyAnsweredResponse(
    @SerializedName("st")
    val answered: Boolean
)
