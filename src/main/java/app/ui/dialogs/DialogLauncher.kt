package app.ui.dialogs

import cashback.CashbackDialogContent
import android.content.Context
import android.graphics.Rect
import analytics.Analytics
import analytics.AnalyticsEvents
import app.base.BaseFragment
import app.session.core.Logger2
import actions.DialogConfirmAction
import com.garvatec.uk.R

/**
 * Shows reward and permission dialogs and tracks their analytics events.
 */
class DialogLauncher(
    val analytics: Analytics
) {

    companion object {

        /** Asks the user to confirm skipping a permission **/
        fun showPermissionRejectedDialog(
            fragment: BaseFragment,
            titleResId: Int,
            onPermissionRejectedByTheUser: () -> Unit,
            argument: String?
        ) {
            val context = fragment.context
            // A detached fragment has no context, so the dialog is logged and skipped rather than
            // shown.
            if (context == null) {
                Logger2.log("Permission skip confirmation dialog failed to show as fragment currently detached from context.","CustomDialogCreator")
                return
            }
            // argument fills a placeholder in the title string; null is passed through to
            // formatting.
            val title = context.getString(titleResId, argument)
            // Allow does nothing and keeps the permission flow; only Reject runs the rejection
            // callback.
            fragment.showCancellableDialog(
                context,
                R.string.lbl_are_you_sure,
                title,
                R.string.lbl_allow,
                NoOpAction,
                R.string.lbl_reject,
                { onPermissionRejectedByTheUser() }
            )
        }

        /** Show cashback dialog starting from the home points area **/
        fun showCashbackDialogFromHomePoints(
            pointsReceived: Int, previousPointsBalance: Int, homePointsRect: Rect,
            fragment: BaseFragment, onDialogDismissed: () -> Unit
        ) {
            val context = fragment.context
            if (context == null) {
                Logger2.log("Cashback dialog is failed to show as fragment currently detached from context.","Mobrofit")
                return
            }
            // Continue dismisses through the fragment and runs the same callback that onDismiss
            // receives.
            val continueAction = FragmentDismissDialog(fragment, onDialogDismissed)
            // The dialog is non-modal, and the cashback animation starts from the home points
            // rectangle.
            fragment.showDialogWithCustomLayout(
                context,
                R.layout.cashback_dialog_stacked,
                R.style.EarnPointDialogStyle,
                isContentModal = false,
                CashbackDialogContent(
                    pointsReceived = pointsReceived,
                    startingCoordinates = homePointsRect,
                    previousPointsBalance = previousPointsBalance,
                    onContinueButtonClick = continueAction
                ),
                onDismiss = onDialogDismissed
            )
        }
    }

    /** Show the cashback popup for a shopping spend */
    fun showSpendCashbackDialog(
        pointsSpent: Int, previousPointsBalance: Int, stackedUI: Boolean, spend: String,
        shopName: String, fragment: BaseFragment, onDialogDismissedExtraAction: () -> Unit
    ) {
        val ctx = fragment.context
        if (ctx == null) {
            Logger2.log("Cashback dialog is failed to show as fragment currently detached from context.", "Mobrofit")
            return
        }
        // stackedUI picks the shop layout; otherwise the spend layout is used.
        val layoutId = if (stackedUI) R.layout.custom_dialog_shop else R.layout.custom_dialog_spend
        // The same action handles both the button in the layout and dismissal, so the extra action
        // runs on either path.
        val dismissAction = DialogConfirmAction(this, onDialogDismissedExtraAction)
        // Both events are tracked before the dialog is shown, even if showing it then fails.
        analytics.trackEvent(AnalyticsEvents.SHOPPING_REWARD_POP_UP_VIEW)
        analytics.trackEvent(AnalyticsEvents.SHOPPING_PURCHASE_EVENT)
        fragment.showDialogWithCustomLayout(
            context = ctx,
            layoutId = layoutId,
            beeRewardLayoutBinder = SurveyDialogBinder(
                ctx, pointsSpent, previousPointsBalance, spend, shopName, fragment, dismissAction
            ),
            onDismiss = dismissAction
        )
    }
}
