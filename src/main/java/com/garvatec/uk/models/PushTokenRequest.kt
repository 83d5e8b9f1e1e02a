/*
 * Keep-annotated data class wrapping one non-null string property.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
data class PushTokenRequest(
    val tk: String
)
