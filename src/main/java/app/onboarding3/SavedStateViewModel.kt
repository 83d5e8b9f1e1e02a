/*
 * ViewModel holding a SavedStateHandle and an initialized flag that starts false and is set
 * atomically.
 */
package app.onboarding3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import java.util.concurrent.atomic.AtomicBoolean

class SavedStateViewModel(val savedState: SavedStateHandle) : ViewModel() {
    val initialized = AtomicBoolean(false)
}
