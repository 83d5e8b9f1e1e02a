package com.garvatec.uk.common.models

import androidx.annotation.Keep
import h9.ServiceTask

/**
 * Result of a daily points claim; the JSON key is "points" regardless of the Kotlin name.
 */
@Keep
data class ClaimPointsResponse(
    @ServiceTask("points") val points: Int
)
