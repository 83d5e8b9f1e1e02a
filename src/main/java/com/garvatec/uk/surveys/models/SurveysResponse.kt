/*
 * Gson model for a survey list response, holding the surveys under key sv and an automatic-reward
 * flag.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SurveysResponse (
    @field:SerializedName("sv")
    val surveys: List<Survey>,
   @field:SerializedName("isAutoSurveyReward")
    val isAutoReward: Boolean
        )
