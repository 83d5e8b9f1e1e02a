/*
 * Gson request body; SerializedName maps each Kotlin property to a differently named JSON key.
 */
package com.garvatec.uk.login.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class UpdateUserDataRequest(
    @JsonName("commercialAccept")
    val marketingOptIn: Boolean,
    @JsonName("installerReferrerParams")
    val installReferrerUrl: String?
)
