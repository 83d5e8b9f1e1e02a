/*
 * Response model for user demographics, holding gender and birthday as raw, nullable strings.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep

@Keep
data class UserDemographicsResponse(
    val gender:String?,
    val birthday:String?
)
