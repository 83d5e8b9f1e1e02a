/*
 * One answer option, an id with text, listed in DemographicsQuestion.ans.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
data class DemographicAnswerResponse(
    val aid: String,
    val text: String
)
