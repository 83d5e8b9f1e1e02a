/*
 * Response model with a nullable list of history entries and a nullable "moar" string.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep

@Keep
data class TransactionsHistoryResponse(
    val ev: List<TransactionHistory>?,
    val moar:String?
)
