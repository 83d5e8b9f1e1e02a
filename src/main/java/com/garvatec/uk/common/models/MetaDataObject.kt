/*
 * Carries av and deviceId, the header placed inside each RequestObject.
 */
package com.garvatec.uk.common.models

import androidx.annotation.Keep

@Keep
data class MetaDataObject(
    val av: String,
    val deviceId: String,
)
