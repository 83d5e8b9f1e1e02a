/*
 * Maps the popup flag, points and the "daysToClaim" field, renamed daysPeriod, from JSON.
 */
package com.garvatec.uk.common.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShowClaimPointsPopupResponse(
    @SerializedName("showPopup") val showPopup: Boolean,
    @SerializedName("points") val points: Int,
    @SerializedName("daysToClaim") val daysPeriod: Int?
) {
    /**
     * True when daysPeriod is null or 0; for example, 3 gives false.
     */
    val userDoesntNeedToClaimPoints: Boolean
        get() = daysPeriod == null || daysPeriod == 0

    companion object
}
