/*
 * A delegate that maps one AppPreferences Long property to a fixed key, returning defaultValue
 * when the key is absent.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KProperty
import delegate.PrefDelegateBase

/**
 * Defaults to 0, so properties declared without a default read 0 until written.
 */
class LongPreference(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Long = 0
) : PrefDelegateBase() {
    operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): Long {
        return prefs.getLong(key, defaultValue)
    }

    operator fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Long) {
        prefs.edit {
            putLong(key, value)
        }
    }
}
