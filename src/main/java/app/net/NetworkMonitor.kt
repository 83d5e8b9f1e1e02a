package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.session.core.Logger2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Tells whether the device has a working internet connection, now and as it changes. */
internal class NetworkMonitor(private val context: Context) {

    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * The connection state: the current one first, then each change while collected; [tag] names
     * the collector in the log. Null while the state is not known.
     */
    fun isNetworkAvailable(tag: String): Flow<Boolean?> = callbackFlow {
        val manager = connectivityManager
        if (manager == null) {
            trySend(null)
            awaitClose { }
            return@callbackFlow
        }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Logger2.info("Network available", tag)
                trySend(true)
            }

            override fun onLost(network: Network) {
                Logger2.info("Network lost", tag)
                trySend(isConnected())
            }
        }
        trySend(isConnected())
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
