/*
 * Opens one private SharedPreferences file from the context and exposes it as prefs.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("com.garvatec.core", Context.MODE_PRIVATE)
}
