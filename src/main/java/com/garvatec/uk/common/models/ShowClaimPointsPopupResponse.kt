package com.garvatec.uk.common.models

import androidx.annotation.Keep
import h9.ServiceTask

@Keep
data class ShowClaimPointsPopupResponse(
    @ServiceTask("showPopup") val showPopup: Boolean,
    @ServiceTask("points") val points: Int,
    @ServiceTask("daysToClaim") val daysPeriod: Int?
) {
    /**
     * True when daysToClaim is absent or zero, e.g. null or 0 gives true, 7 gives false.
     */
    val userDoesntNeedToClaimPoints: Boolean
        get() = daysPeriod == null || daysPeriod == 0

    companion object
}
