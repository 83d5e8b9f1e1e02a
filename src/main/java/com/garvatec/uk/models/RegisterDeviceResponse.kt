/*
 * Device registration reply; st and uid are declared as non-null strings.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
data class RegisterDeviceResponse(
    val st: String,
    val uid: String
)
