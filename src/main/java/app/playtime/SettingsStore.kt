/*
 * Reads and writes typed values in one SharedPreferences file, keyed by short strings. The file is
 * opened on first use through the preferences lazy. get chooses the typed getter from the
 * requested class and falls back to a default; put chooses the typed setter from the runtime type
 * of the value and writes it asynchronously with apply. Only String, Int, Boolean, Float, Long and
 * sets of String are supported.
 */
package app.playtime

import android.content.Context
import android.content.SharedPreferences
import privonor.cache.StorageProvider
import singleton.ConfigHolder
import java.util.concurrent.ConcurrentSkipListSet

class SettingsStore(context: Context) {
    @JvmField
    val preferences = lazy(StorageProvider(2, context))

    /**
     * Returns the stored value, or the default when the key is missing. A default of the wrong
     * type, or null for a non-String type, is replaced by -1, false, -1.0f or -1L. For example,
     * get(null, Int, "x") with "x" missing gives -1.
     */
    operator fun get(
        defaultValue: Any?,
        clazz: Class<*>,
        key: String
    ): Any? {
        var defaultValue = defaultValue
        try {
            if (clazz == String::class.java) {
                defaultValue = getSharedPreferences().getString(key, defaultValue as? String)
            } else {
                if (clazz == Int::class.javaPrimitiveType || clazz == Int::class.javaObjectType) {
                    defaultValue =
                        getSharedPreferences().getInt(key, defaultValue as? Int ?: -1)
                } else {
                    if (clazz == Boolean::class.javaPrimitiveType || clazz == Boolean::class.javaObjectType) {
                        defaultValue =
                            getSharedPreferences().getBoolean(key, defaultValue as? Boolean ?: false)
                    } else {
                        if (clazz == Float::class.javaPrimitiveType || clazz == Float::class.javaObjectType) {
                            defaultValue =
                                getSharedPreferences().getFloat(key, defaultValue as? Float ?: -1.0f)
                        } else {
                            if (clazz == Long::class.javaPrimitiveType || clazz == Long::class.javaObjectType) {
                                defaultValue =
                                    getSharedPreferences().getLong(key, defaultValue as? Long ?: -1L)
                            } else {
                                // Only the exact Set interface class is accepted here; passing a
                                // concrete class such as HashSet throws.
                                if (clazz != MutableSet::class.java) {
                                    throw IllegalArgumentException("Unsupported type: " + clazz.simpleName)
                                }

                                val nDef: MutableSet<String>? = defaultValue as? MutableSet<String>
                                val stringSet: MutableSet<String>? =
                                    getSharedPreferences().getStringSet(key, nDef)

                                if (stringSet != null) {
                                    // The stored set is copied into a ConcurrentSkipListSet, so
                                    // callers can change the result without touching the
                                    // preferences' own set.
                                    defaultValue = ConcurrentSkipListSet(stringSet)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        return defaultValue
    }

    /**
     * A null value is ignored, so this method cannot remove a key; unsupported types throw before
     * anything is written.
     */
    fun put(value: Any?, key: String) {
        if (value != null) {
            val sharedPreferences: SharedPreferences = getSharedPreferences()
            val editor = when (value) {
                is String -> {
                    sharedPreferences.edit()
                        .putString(key, value)
                }

                is Int -> {
                    sharedPreferences.edit()
                        .putInt(key, value)
                }

                is Boolean -> {
                    sharedPreferences.edit()
                        .putBoolean(key, value)
                }

                is Float -> {
                    sharedPreferences.edit()
                        .putFloat(key, value)
                }

                is Long -> {
                    sharedPreferences.edit()
                        .putLong(key, value)
                }

                is MutableSet<*> -> {
                    val outerEditor = sharedPreferences.edit()
                    // The whole set is checked first, so a mixed set throws without storing any
                    // part of it.
                    if (!value.all { it is String }) {
                        throw IllegalArgumentException("Set contains non-string elements")
                    }
                    val nValue: MutableSet<String> = value as MutableSet<String>
                    sharedPreferences.edit()
                        .putStringSet(key, nValue)
                        .apply()
                    // The outer editor is applied below without changes
                    outerEditor
                }

                else -> {
                    throw IllegalArgumentException("Unsupported type: " + value.javaClass.simpleName)
                }
            }
            editor.apply()
        }
    }

    fun getSharedPreferences(): SharedPreferences {
        // Reading this triggers the lazy initializer on first use.
        return preferences.value as SharedPreferences
    }

    companion object {
        /**
         * initialize obtains stores through factory.getInstance(context).
         */
        @JvmField
        val factory: ConfigHolder = ConfigHolder(26, 0)

        @Volatile
        @JvmField
        var instance: SettingsStore? = null
    }
}
