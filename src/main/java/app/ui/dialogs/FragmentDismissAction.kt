/*
 * Wraps a fragment's dismiss callback and, when invoked, runs one of four behaviours chosen by
 * variant. Variant 0 runs the action and then navigates up; 1 and 2 log, dismiss the fragment's
 * dialog and then run the action; any other value records an analytics skip event before the
 * action.
 */
package app.ui.dialogs

import analytics.AnalyticsEvents
import analytics.trackReferralScreenEvent
import app.base.BaseFragment
import app.base.NavigationHelper
import app.session.core.Logger

class FragmentDismissAction(
    private val fragment: BaseFragment,
    private val action: () -> Unit,
    // selects which dismiss behaviour this instance performs
    private val variant: Int
) : () -> Unit {

    /**
     * Defaults to variant 0.
     */
    constructor(fragment: BaseFragment, action: () -> Unit) : this(fragment, action, 0)

    /**
     * Implementing () -> Unit lets an instance be passed wherever a no-argument callback is
     * expected.
     */
    override fun invoke() {
        invokeAction()
    }

    fun invokeAction() {
        when (variant) {
            0 -> {
                action()
                NavigationHelper.navigateUp(fragment)
            }
            1 -> {
                Logger.e("Claim points dismissed", "Mobrofit")
                fragment.dismissDialog()
                action()
            }
            2 -> {
                Logger.e("Updated balance dialog dismissed", "CustomDialogCreator")
                fragment.dismissDialog()
                action()
            }
            else -> {
                fragment.analytics.trackReferralScreenEvent(
                    AnalyticsEvents.pushNotificationPermissionDialogSkip,
                    fragment.lastStartedScreenId
                )
                action()
            }
        }
    }
}
