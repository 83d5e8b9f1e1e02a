package widgets

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A double cash back (or double payout) window: whether the user is inside it and when it ends. */
data class GwCashBackState(val isInside: Boolean, val endsAtMillis: Long)

/**
 * Keeps the end time of a double cash back window in shared preferences under [key] and publishes
 * whether the user is inside the window.
 */
class GwCashBackSharedPreferenceUseCase(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
) {
    private val _state = MutableStateFlow(readState())
    val state: StateFlow<GwCashBackState> = _state

    /** Stores a new end time; 0 ends the window. */
    fun setEndsAt(endsAtMillis: Long) {
        sharedPreferences.edit().putLong(key, endsAtMillis).apply()
        refresh()
    }

    /** Reads the stored end time again, so a window that has passed reads as outside. */
    fun refresh() {
        _state.value = readState()
    }

    private fun readState(): GwCashBackState {
        val endsAt = sharedPreferences.getLong(key, 0L)
        return GwCashBackState(endsAt > System.currentTimeMillis(), endsAt)
    }
}
