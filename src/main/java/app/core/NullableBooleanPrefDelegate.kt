/*
 * Property delegate for a tri-state Boolean preference, in which an absent key reads as null
 * rather than false.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.PrefDelegateBase
import kotlin.reflect.KProperty

internal class NullableBooleanPrefDelegate(
    private val prefFile: SharedPreferences,
    private val key: String,
) : PrefDelegateBase<Boolean?>() {
    operator fun getValue(prefs: AppPreferences, property: KProperty<*>): Boolean? {
        // contains separates a stored false from no value, so the false default of getBoolean is
        // never returned for a missing key.
        if (prefFile.contains(key)) {
            return prefFile.getBoolean(key, false)
        }
        return null
    }

    operator fun setValue(prefs: AppPreferences, property: KProperty<*>, value: Boolean?) {
        prefFile.edit {
            // Assigning null removes the key, so later reads return null again.
            if (value == null) remove(key) else putBoolean(key, value)
        }
    }
}
