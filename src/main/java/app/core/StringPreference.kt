/*
 * A delegate that maps one AppPreferences String? property to a fixed key, reading null when the
 * key is absent.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KProperty
import delegate.PrefDelegateBase

class StringPreference(
    private val prefs: SharedPreferences,
    private val key: String,
) : PrefDelegateBase() {
    private val  defaultValue: String? = null
    operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): String? {
        return prefs.getString(key, defaultValue)
    }

    operator fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: String?) {
        prefs.edit {
            // Assigning null passes null to putString, which removes the key, so it reads back as
            // null.
            putString(key, value)
        }
    }
}
