/*
 * Gson model for one transaction history entry, read from short JSON keys.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import transactions.TransactionEventType

@Keep
data class TransactionHistory(

    @SerializedName("dt")
    val date: Long,

    @SerializedName("et")
    val eventType: TransactionEventType,

    @SerializedName("pts")
    val points: Int,

    @SerializedName("msg")
    val message: String?,

    @SerializedName("title")
    val title: String,

    )
