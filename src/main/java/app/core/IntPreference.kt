/*
 * A delegate that maps one AppPreferences Int property to a fixed key, returning defaultValue when
 * the key is absent.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KProperty
import delegate.PrefDelegateBase

class IntPreference(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Int
) : PrefDelegateBase() {
    operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): Int {
        return prefs.getInt(key, defaultValue)
    }

    operator fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Int) {
        // Uses the core-ktx edit block, which applies the change asynchronously.
        prefs.edit {
            putInt(key, value)
        }
    }
}
