/*
 * Enum for a transaction event's status, where three constants map to lowercase JSON strings
 * through SerializedName.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class TransactionEventStatus {
    /**
     * With no SerializedName, Gson matches this constant only by its name "INTERNAL".
     */
    INTERNAL,
    @SerializedName("approved") APPROVED,
    @SerializedName("pending") PENDING,
    @SerializedName("rejected") REJECTED,
}
