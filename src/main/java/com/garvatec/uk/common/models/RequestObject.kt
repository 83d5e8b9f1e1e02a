/*
 * Pairs a required MetaDataObject header with an optional, untyped request body.
 */
package com.garvatec.uk.common.models

import androidx.annotation.Keep

@Keep
data class RequestObject(val header: MetaDataObject, val body: Any?)
