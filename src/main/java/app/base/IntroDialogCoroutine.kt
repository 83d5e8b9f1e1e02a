/*
 * Hides the gwsUi root and shows the dialog_surveys_save dialog, which is bound by ViewBinder
 * index 2, with cancel sent to DialogAction 13. It then records the skipped Intro step and widens
 * the dialog.
 */
package app.base

import analytics.trackStepSkipped
import android.view.View
import android.view.ViewGroup
import com.garvatec.uk.R

internal class IntroDialogCoroutine(private val fragment: BaseHomeHeaderFragment) {
    fun run() {
        fragment.gwsUi?.root?.visibility = View.GONE
        val ctx = fragment.requireContext()
        fragment.showDialogWithCustomLayout(
            context = ctx,
            layoutId = R.layout.dialog_surveys_save,
            preShowCustomLayoutConfigurationAction = ViewBinder(fragment, 2),
            onCancelAction = DialogAction(fragment, 13)
        )
        fragment.analytics.trackStepSkipped("Intro")
        // Resizing runs after the dialog is shown, to full display width and content height; a
        // null alertDialog skips it.
        fragment.alertDialog?.window?.setLayout(
            fragment.resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
