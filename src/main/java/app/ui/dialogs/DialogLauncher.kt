/*
 * Shows the app's confirmation, cash-back and rate-app dialogs on a given BaseFragment, and tracks
 * analytics events for the spend cash-back one. The methods that build a dialog themselves first
 * read the fragment's context. When the fragment is detached, they log and return without showing
 * anything. The rate-app, balance-animation and completed-purchase methods delegate instead of
 * checking. The analytics instance is public and is also read by ActionClickListener's kind 0
 * branch.
 */
package app.ui.dialogs

import cashback.CashbackDialogContent
import android.content.Context
import android.graphics.Rect
import app.purchase.PurchaseEvent
import analytics.Analytics
import analytics.AnalyticsEvents
import app.base.BaseFragment
import app.session.core.Logger2
import actions.DialogConfirmAction
import com.garvatec.uk.R

class DialogLauncher(
    val analytics: Analytics
) {

        /** Asks the user to confirm skipping a permission **/
        fun showPermissionRejectedDialog(
            fragment: BaseFragment,
            titleResId: Int,
            onPermissionRejectedByTheUser: () -> Unit,
            argument: String?
        ) {
            val context = fragment.context
            if (context == null) {
                Logger2.log("Permission skip confirmation dialog failed to show as fragment currently detached from context.","CustomDialogCreator")
                return
            }
            // The optional argument is formatted into the title string looked up by titleResId.
            val title = context.getString(titleResId, argument)
            // Confirming with allow does nothing; only the reject button runs the callback.
            fragment.showCancellableDialog(
                context,
                R.string.lbl_are_you_sure,
                title,
                R.string.lbl_allow,
                NoOpAction.noOpAction,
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
            // Continue dismisses the dialog and then notifies the caller, while a cancel only
            // notifies, so the caller hears about both ways out.
            val continueAction: () -> Unit = {
                fragment.dismissDialog()
                onDialogDismissed()
            }
            fragment.showDialogWithCustomLayout(
                context,
                R.layout.cashback_dialog_stacked,
                R.style.EarnPointDialogStyle,
                cancelable = true,
                preShowCustomLayoutConfigurationAction = CashbackDialogContent(
                    pointsReceived = pointsReceived,
                    startingCoordinates = homePointsRect,
                    previousPointsBalance = previousPointsBalance,
                    onContinueButtonClick = continueAction
                ),
                onCancelAction = onDialogDismissed
            )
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
        // stackedUI picks the shop layout, otherwise the spend layout is used.
        val layoutId = if (stackedUI) R.layout.custom_dialog_shop else R.layout.custom_dialog_spend
        // One action instance serves both the binder and cancelling, so both exits end the same
        // way.
        val dismissAction = DialogConfirmAction(this, onDialogDismissedExtraAction)
        // Both events are tracked once the context check passes, before the dialog is shown.
        analytics.trackEvent(AnalyticsEvents.SHOPPING_REWARD_POP_UP_VIEW)
        analytics.trackEvent(AnalyticsEvents.SHOPPING_PURCHASE_EVENT)
        fragment.showDialogWithCustomLayout(
            context = ctx,
            layoutId = layoutId,
            preShowCustomLayoutConfigurationAction = SurveyDialogBinder(
                ctx, pointsSpent, previousPointsBalance, spend, shopName, fragment, dismissAction
            ),
            onCancelAction = dismissAction
        )
    }

    /**
     * Forwards to the fragment's own showRateAppDialog; the default cancel action does nothing.
     */
    fun showRateAppDialog(fragment: BaseFragment, onCancelAction: () -> Unit = {}) {
        fragment.showRateAppDialog(onCancelAction)
    }

    /** Shows the balance growing from [fromPoints] to [toPoints], starting from the header points area [bounds]. */
    fun showBalanceUpdateAnimation(
        fromPoints: Int, toPoints: Int, bounds: Rect, fragment: BaseFragment, onDialogDismissed: () -> Unit
    ) {
        // Passes the difference as the points received: going from 120 to 150 shows 30 points
        // received on a starting balance of 120. If toPoints is below fromPoints, the negative
        // difference is passed on unchanged.
        showCashbackDialogFromHomePoints(toPoints - fromPoints, fromPoints, bounds, fragment, onDialogDismissed)
    }

    /** Shows the cash-back popup of a purchase that a push message reported. */
    fun showCompletedPurchaseDialog(fragment: BaseFragment, purchase: PurchaseEvent) {
        // Uses the fragment's cached balance as the starting balance, the non-stacked spend layout
        // and no extra dismiss action.
        showSpendCashbackDialog(
            purchase.points, fragment.prefs.cachedUserBalance, false, purchase.purchaseAmount,
            purchase.storeName, fragment, {}
        )
    }

    /** Offers the shop alerts (notifications of new cash back at the favourite shops); [onEnable] turns them on. */
    fun showShopAlertsDialog(fragment: BaseFragment, onEnable: () -> Unit) {
        val context = fragment.context
        if (context == null) {
            Logger2.log("Shop alerts dialog failed to show as fragment currently detached from context.", "CustomDialogCreator")
            return
        }
        // Only the enable button gets an action here; the not-now button is given no callback.
        fragment.showCancellableDialog(
            context,
            R.string.shop_alerts_dialog_title,
            R.string.shop_alerts_dialog_body,
            R.string.shop_alerts_dialog_enable,
            onEnable,
            R.string.not_now
        )
    }
}
