/*
 * Reward history entry parsed from JSON: an id, a Long time under key datetime, a status, an
 * optional component type, display titles and an optional value change string.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import events.CompletionFragmentComponent

/**
 * Some property names differ from their JSON keys, so renaming a property leaves parsing unchanged
 * only while its JsonKey stays.
 */
@Keep
data class RewardEvent(
    @JsonKey("id") val id: String,
    @JsonKey("datetime") val dateMillis: Long,
    @JsonKey("eventStatus") val status: TransactionEventStatus,
    @JsonKey("eventType") val eventType: CompletionFragmentComponent?,
    @JsonKey("title") val title: String,
    @JsonKey("middleTitle") val middleTitle: String?,
    @JsonKey("subTitle") val subTitle: String?,
    @JsonKey("valueChange") val valueChange: String?,
    @JsonKey("isPositive") val isPositiveChange: Boolean,
)
