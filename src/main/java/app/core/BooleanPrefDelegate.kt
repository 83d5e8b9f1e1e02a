/*
 * Property delegate for AppPreferences that reads a Boolean under a fixed key from the given
 * SharedPreferences, returning the default when the key is absent.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.PrefDelegateBase
import kotlin.reflect.KProperty

internal class BooleanPrefDelegate(
    private val prefFile: SharedPreferences,
    private val key: String,
    private val default: Boolean,
) : PrefDelegateBase<Boolean>() {
    operator fun getValue(prefs: AppPreferences, property: KProperty<*>): Boolean {
        return prefFile.getBoolean(key, default)
    }

    operator fun setValue(prefs: AppPreferences, property: KProperty<*>, value: Boolean) {
        // The edit extension applies rather than commits, so the write reaches disk
        // asynchronously.
        prefFile.edit { putBoolean(key, value) }
    }
}
