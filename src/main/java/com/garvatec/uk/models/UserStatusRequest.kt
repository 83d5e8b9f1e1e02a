/*
 * User status body; Gson writes accessibilityOn as accOn and advertisingId as adId, and leaves the
 * other keys unchanged.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class UserStatusRequest(
    @JsonName("accOn")
    val accessibilityOn: Boolean,
    @JsonName("appsFlyerId")
    val appsFlyerId: String,
    @JsonName("adId")
    val advertisingId: String,
    @JsonName("permissions")
    val permissions: List<String>
)
