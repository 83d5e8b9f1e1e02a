/*
 * Gives four ui composition locals constant names, so compiled composables read them from one
 * object.
 */
package platform

import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalTextToolbar

/** The ui composition locals NavigationHelper's composables read. */
object CompositionLocals {
    val LOCAL_LAYOUT_DIRECTION = LocalLayoutDirection
    val LOCAL_HAPTIC_FEEDBACK = LocalHapticFeedback
    /**
     * The suppression silences the deprecation warning on LocalClipboardManager.
     */
    @Suppress("DEPRECATION")
    val LOCAL_CLIPBOARD_MANAGER = LocalClipboardManager
    val LOCAL_TEXT_TOOLBAR = LocalTextToolbar
}
