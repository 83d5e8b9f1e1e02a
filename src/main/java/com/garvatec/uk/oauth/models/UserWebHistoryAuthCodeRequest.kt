/*
 * Gson request body that carries a Google token and a device id under fixed JSON keys.
 */
package com.garvatec.uk.oauth.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserWebHistoryAuthCodeRequest(
    @SerializedName("googleToken") val googleToken: String,
    @SerializedName("deviceId") val deviceId: String
)
