/*
 * Two-state outcome of a reward redemption, either success or failure.
 */
package com.garvatec.uk.rewards.models

import androidx.annotation.Keep

@Keep
enum class RewardRedeemResult {
    SUCCESS, FAILURE;
}
