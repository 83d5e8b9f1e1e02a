/*
 * Holds the DemographicsQuestion list, with duration as text and integer pts and loi.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
data class DemographicsQuestionsResponse(
    val questions: List<DemographicsQuestion>,
    val duration: String,
    val pts: Int,
    val loi: Int
)
