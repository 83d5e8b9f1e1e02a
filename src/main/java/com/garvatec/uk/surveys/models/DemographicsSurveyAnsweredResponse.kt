package com.garvatec.uk.surveys.models

import androidx.annotation.Keep
import h9.b_2

/**
 * Result of checking whether the demographics survey was answered; read from the "st" field.
 */
@Keep
data class DemographicsSurveyAnsweredResponse(
    @b_2("st")
    val answered: Boolean
)
