package app.core

import android.content.SharedPreferences
import com.google.gson.Gson
import typetoken.TypeToken
import delegate.PrefDelegateBase

/**
 * Delegate storing a value of type T as JSON through the given Gson and TypeToken.
 */
class GsonPreference<T : Any>(
    private val prefs: SharedPreferences,
    private val gson: Gson,
    private val typeToken: TypeToken<T>,
) : PrefDelegateBase()
