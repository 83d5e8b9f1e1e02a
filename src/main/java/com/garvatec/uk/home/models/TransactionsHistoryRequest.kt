/*
 * Request model for transaction history, whose fields Gson names after the properties themselves.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep

@Keep
data class TransactionsHistoryRequest (
    val et: List<String>?,
    val moar:String?,
    val no:Int?

)
