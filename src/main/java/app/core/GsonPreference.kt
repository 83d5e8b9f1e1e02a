/*
 * Stores any object as a JSON string in SharedPreferences through Gson and reads it back typed by
 * the TypeToken, for use as a property delegate of AppPreferences.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import delegate.PrefDelegateBase
import kotlin.reflect.KProperty

class GsonPreference<T : Any>(
    private val prefs: SharedPreferences,
    private val gson: Gson,
    private val typeToken: TypeToken<T>,
) : PrefDelegateBase() {
    /** Stored under the property's name; a missing or unreadable value reads as null. */
    operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): T? {
        // Absent key means null without parsing.
        val json = prefs.getString(property.name, null) ?: return null
        return try {
            gson.fromJson(json, typeToken)
        } catch (e: Exception) {
            // Any parse failure, such as JSON from an older shape of T, reads as null rather than
            // throwing.
            null
        }
    }

    operator fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: T?) {
        prefs.edit {
            // A null value becomes putString(null), which Android treats as removing the key.
            putString(property.name, value?.let { gson.toJson(it) })
        }
    }
}
