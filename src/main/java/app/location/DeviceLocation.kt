package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The device's coarse location as the device registration sends it (latitude, longitude): the
 * last one found, a fresh one from the system's last known fixes, or a fallback of (0, 0).
 */
object DeviceLocation {

    /** The location found last in this process, or null. */
    val cachedLocation = MutableStateFlow<Pair<Double, Double>?>(null)

    /** Sent when no location can be had. */
    val fallbackLocation: Pair<Double, Double> = Pair(0.0, 0.0)

    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** The newest last known fix of any provider, kept as cachedLocation; null without permission or fix. */
    @SuppressLint("MissingPermission")
    fun requestLocation(context: Context): Pair<Double, Double>? {
        if (!hasLocationPermission(context)) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        val location = manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
            ?: return null
        return Pair(location.latitude, location.longitude).also { cachedLocation.value = it }
    }
}
