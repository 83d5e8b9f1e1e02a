/*
 * Keep-annotated response model with one non-null status string.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
data class PushTokenResponse(val status: String)
