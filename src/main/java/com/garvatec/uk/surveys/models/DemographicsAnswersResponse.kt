/*
 * Reply to submitted answers, holding a message and an integer pts.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
data class DemographicsAnswersResponse(
    val msg: String,
    val pts: Int
)
