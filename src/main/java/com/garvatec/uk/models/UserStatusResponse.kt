/*
 * User status reply; Gson reads st into status, pts into points and registrationDate into the Long
 * registrationTimeMillis, and only msg and status may be null.
 */
package com.garvatec.uk.models

import app.campaign.status.UserStatus
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class UserStatusResponse(
    val msg: String?,
    @JsonName("st")
    val status: UserStatus?,
    @JsonName("pts")
    val points: Int,
    val uid: String,
    val isBlocked: Boolean,
    @JsonName("registrationDate")
    val registrationTimeMillis: Long,
)
