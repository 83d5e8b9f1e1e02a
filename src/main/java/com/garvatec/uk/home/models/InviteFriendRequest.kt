/*
 * Request body whose platform field defaults to ANDROID under JSON key platform.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class InviteFriendRequest(
    @JsonKey("platform") val platform: String = "ANDROID",
)
