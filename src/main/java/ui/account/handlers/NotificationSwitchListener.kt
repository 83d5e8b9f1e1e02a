/*
 * One checked-change listener whose kind picks the behaviour. Kind 0 treats target as the settings
 * fragment and runs the opt-in save job. Any other kind treats target as a Chip and forwards the
 * event to the chip's internal listener. A target that doesn't match its kind throws
 * ClassCastException.
 */
package ui.account.handlers

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.garvatec.uk.home.ui.account.NotificationsSettingsFragment
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable
import kotlinx.coroutines.launch

class NotificationSwitchListener(
    private val target: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as NotificationsSettingsFragment
                // The save job is a suspend function, so it runs in the view's lifecycle scope.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                notificationOptInSaveJob(isChecked, fragment)
            }
                return
            }
            else -> {
                val chip = target as Chip
                // Passes the event on to the chip's own listener, if one is set (a private field of Chip).
                val internal = Chip::class.java.getDeclaredField("onCheckedChangeListenerInternal").apply { isAccessible = true }
                @Suppress("UNCHECKED_CAST")
                (internal.get(chip) as MaterialCheckable.OnCheckedChangeListener<Chip>?)?.onCheckedChanged(chip, isChecked)
                return
            }
        }
    }
}
