/*
 * Holds the points count Gson reads from the "points" JSON field.
 */
package com.garvatec.uk.common.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClaimPointsResponse(
    @SerializedName("points") val points: Int
)
