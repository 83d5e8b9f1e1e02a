/*
 * Plain Keep-annotated data holder of device fields; pn is the only nullable property.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    val mod: String,
    val lat: Double,
    val long: Double,
    val osv: String,
    val root: Boolean,
    val car: String,
    val pn: String?,
    val l10n: String,
    val apps: List<String>,
)
