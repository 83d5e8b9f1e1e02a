/*
 * Parcelable reward product holding its options, and counted as discounted when any option is.
 */
package com.garvatec.uk.rewards.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RewardProduct(
    val name: String,
    val image: String?,
    val o: List<RewardOption>,
    val desc: String?,
    val provider: String
) : Parcelable {
    fun isRewardDiscounted(): Boolean {
        // An empty option list gives false.
        return o.any { it.isRewardDiscounted() }
    }
}
