package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

import json.JsonField

@Keep
data class SurveysResponse (
    @field:JsonField("sv")
    val surveys: List<Survey>,
   @field:JsonField("isAutoSurveyReward")
    val isAutoReward: Boolean
        )
