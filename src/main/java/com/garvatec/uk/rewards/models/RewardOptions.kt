/*
 * Plain data grouping reward products with several scalar values, with no behaviour.
 */
package com.garvatec.uk.rewards.models

import androidx.annotation.Keep

@Keep
data class RewardOptions(
    val ddp: String,
    val t: Int,
    val pts: Int,
    val limit: Int,
    val products: List<RewardProduct>
)
