/*
 * Carries two non-null Boolean flags, registered and gwsRewardAlreadyReceived, with no JSON
 * renaming.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
data class UserRegisteredResult(
    val registered: Boolean,
    val gwsRewardAlreadyReceived: Boolean
)
