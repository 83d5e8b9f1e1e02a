/*
 * Model pairing an integer reason code with a message left as an unparsed Gson JsonObject.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class UserFraudDetails(
    val reasonCode: Int,
    val message:JsonObject
)
