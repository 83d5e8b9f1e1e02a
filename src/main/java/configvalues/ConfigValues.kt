package configvalues

import app.repository.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Typed reads of remote config values. */
object ConfigValues {

    @JvmStatic
    fun getString(config: FirebaseRemoteConfig, key: RemoteConfigKey): String = config.getString(key.key)
}
