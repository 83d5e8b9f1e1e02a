/*
 * Wraps the list of DemographicAnswer values sent together in one request.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
data class DemographicsAnswersRequest(
    val answers: List<DemographicAnswer>
)
