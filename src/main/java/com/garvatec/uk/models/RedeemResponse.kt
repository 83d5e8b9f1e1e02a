/*
 * Redeem reply holding a nullable ddp string and a nullable RedeemStatus st.
 */
package com.garvatec.uk.models

import app.redeem.RedeemStatus as ServiceTask
import androidx.annotation.Keep

@Keep
data class RedeemResponse(
    val ddp: String?,
    val st: ServiceTask?
)
