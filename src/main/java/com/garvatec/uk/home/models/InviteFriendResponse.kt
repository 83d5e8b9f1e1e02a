/*
 * Invite reply holding the share link and points, convertible to the cached form.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class InviteFriendResponse(
    @JsonKey("link") val link: String,
    @JsonKey("points") val points: Int,
) {
    /**
     * The copy gets the current time from the cached type's default timestamp.
     */
    fun toCached() = InviteFriendResponseCached(link, points)
}
