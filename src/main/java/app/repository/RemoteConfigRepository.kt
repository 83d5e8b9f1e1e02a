package app.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads the remote config; a blank or missing remote text falls back to the caller's default. */
class RemoteConfigRepository(val config: FirebaseRemoteConfig) {

    init {
        config.setDefaultsAsync(defaults())
    }

    /** Fetches the remote config and activates it; the task's result tells whether values changed. */
    fun fetchRemoteConfig(): Task<Boolean> = config.fetchAndActivate()

    fun getLong(key: RemoteConfigKey): Long = config.getLong(key.key)

    fun getString(key: RemoteConfigKey, defaultValue: String): String =
        config.getString(key.key).ifBlank { defaultValue }

    fun getStringOrDefault(key: RemoteConfigKey, defaultValue: String): String = getString(key, defaultValue)

    fun getStringValue(key: RemoteConfigKey, defaultValue: String): String = getString(key, defaultValue)

    fun getValue(firebaseKey: RemoteConfigKey, default: String): String = getString(firebaseKey, default)

    fun getText(key: RemoteConfigKey, default: String): CharSequence = getString(key, default)

    companion object {

        private fun defaults(): Map<String, Any> =
            RemoteConfigKey.values().mapNotNull { key -> key.default?.let { key.key to it } }.toMap()

        /** The number value of [key] in the app's remote config. */
        @JvmStatic
        fun get(key: RemoteConfigKey): Long = FirebaseRemoteConfig.getInstance().getLong(key.key)
    }
}
