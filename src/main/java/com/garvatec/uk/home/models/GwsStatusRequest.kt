/*
 * Request body holding only a list of permission name strings.
 */
package com.garvatec.uk.home.models

import androidx.annotation.Keep

@Keep
data class GwsStatusRequest(
    val permissions: List<String>,
)
