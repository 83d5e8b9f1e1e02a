/*
 * Gson serialises dob and gender under the JSON keys dob and gen; both are required.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class RegisterUserRequest(
    @JsonName("dob")
    val dob: String,
    @JsonName("gen")
    val gender: Gender
)
