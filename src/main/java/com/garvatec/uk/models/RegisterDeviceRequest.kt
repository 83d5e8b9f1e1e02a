package com.garvatec.uk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wire names come from JsonName where given; garvatec fields and tokens are optional and may be null.
 */
@Keep
data class RegisterDeviceRequest(
    @JsonName("advId")
    val advertiserId: String,
    @JsonName("dev")
    val deviceInfo: DeviceInfo,
    val garvatecId: String?,
    val garvatecData: GarvatecData?,
    @JsonName("inviteFriendToken")
    val inviteFriendToken: String?,
    @JsonName("webHistoryId")
    val webHistoryId: String?,
)
