/*
 * Request model of two required strings and an optional mail.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
data class RedeemRequest(
    val ddp: String,
    val oid: String,
    val mail: String?
)
