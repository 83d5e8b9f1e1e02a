/*
 * Gson model for a response whose JSON key "events" holds a list of reward events.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardsHistoryResponse(
    @SerializedName("events")
    val events: List<RewardEvent>
)
