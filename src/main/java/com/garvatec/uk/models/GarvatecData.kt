/*
 * Pairs a user device ID string with a user token string.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
data class GarvatecData(
    val userDeviceId: String,
    val userToken: String
)
