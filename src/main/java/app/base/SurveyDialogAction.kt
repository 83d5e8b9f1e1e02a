package app.base

import app.handler.NavigationHelper
import kotlin.jvm.internal.Lambda

/**
 * Each instance is one Function0 whose behaviour is chosen by index; the index is fixed at
 * construction, so one instance always performs the same action.
 */
class SurveyDialogAction(private val dialog: BaseFragment, private val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Check loading state for index 0, invoke action for others
        return when (index) {
            // Index 0 acts as a predicate: it yields true only while the surveys view model is not
            // loading.
            0 -> !dialog.surveysViewModel.isLoading // Return if not loading
            else -> { invokeAction() // Invoke action
            }
        }
    }

    // Private function to invoke specific actions based on index
    private fun invokeAction() {
        when (index) {
            1 -> {
                // Navigate to the dashboard with custom animations
                AppExtensions.navigateToWithOptions(dialog, R.id.dashboardFragment, Navigation.MenuOptions(false, false, -1, false, false, 2130772026, 2130772023, 2130772023, R.anim.navigation_exit)
                )
            }
            2 -> {
                NavigationHelper.getNavController(dialog).run {
                    // navigateUp runs only when popping the dialog destination (inclusive)
                    // succeeded, so nothing navigates if the dialog is not on the back stack.
                    if (popBackStack(R.id.dialog_view, true, false)) {
                        navigateUp()
                    }
                }
            }
            else -> dialog.dismissDialog()
        }
    }
}
