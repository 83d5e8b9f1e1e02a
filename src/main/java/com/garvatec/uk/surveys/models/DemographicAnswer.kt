/*
 * One answer to one question; DemographicsAnswersRequest carries a list of these.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
data class DemographicAnswer(
    val qid: String,
    val ans: String
)
