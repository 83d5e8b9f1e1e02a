/*
 * User registration reply carrying a status string st and an integer pts.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
data class RegisterUserResponse(
    val st: String,
    val pts: Int
)
