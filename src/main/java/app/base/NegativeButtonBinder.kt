/*
 * Fills in a permission explanation view given as the argument. It sets the description from
 * textResId, makes the okay button run onConfirm through ActionClickListener, and passes the
 * cancel button, the preferences and a FragmentDismissAction holding onCancel to the button
 * extension.
 */
package app.base

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.core.AppPreferences
import app.ui.dialogs.ActionClickListener
import app.ui.dialogs.FragmentDismissAction
import kotlin.jvm.internal.Lambda

class NegativeButtonBinder(private val context: Context, private val textResId: Int,
    private val onConfirm: PermissionCallbackRunner, private val dialog: BaseFragment,
    private val permissionRequest: AppPreferences, private val onCancel: PermissionCallbackRunner) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Returns whatever the cancel button setup returns.
        return (p1 as View).run {
            findViewById<TextView>(R.id.permission_des).run {
                // The qualified context is needed here because a plain context would resolve to
                // the TextView's own context.
                text = this@NegativeButtonBinder.context.getText(textResId) // Set permission description text
            }
            findViewById<Button>(R.id.okay).setOnClickListener(ActionClickListener(onConfirm, dialog, this@NegativeButtonBinder.context)) // Confirm button listener
            // 9.div(3) gives FragmentDismissAction the index 3.
            findViewById<Button>(R.id.cancel) .configureNegativePermissionDialogButton(permissionRequest, this@NegativeButtonBinder.context, FragmentDismissAction(dialog, onCancel,  9.div(3))) // Cancel button configuration
        }
    }
}
