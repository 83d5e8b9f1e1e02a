/*
 * Parcelable reward option that can report whether it is discounted.
 */
package com.garvatec.uk.rewards.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RewardOption(
    val oid: String,
    val pts: Int,
    val ptsMiss: Int,
    val v: String,
    val ie: Boolean,
    val originalPoints: Int,
    val discount: Int,
) : Parcelable {
    /**
     * Both checks must pass: discount 10 with pts 450 below originalPoints 500 gives true, but pts
     * 500 gives false.
     */
    fun isRewardDiscounted() = discount > 0 && originalPoints > pts
}
