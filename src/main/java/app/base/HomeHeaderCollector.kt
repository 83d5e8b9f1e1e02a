/*
 * Turns each Result emitted by a flow into home-header UI on the given BaseHomeHeaderFragment,
 * with the constructor's mode choosing one of two handlers. In mode 0 a successful
 * ShowClaimPointsPopupResponse can open the claim-points dialog, whose binder gets the current and
 * offered points, the points view's bounds and a deferred claim action. In any other mode a
 * UserProfile success updates the points view and, on an increase, plays a balance animation;
 * failures hide the increase indicator and report to the fragment. Loading is signalled by a
 * LoadingException failure rather than by a separate state.
 */
package app.base

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.analytics.AnalyticsEvent
import app.analytics.logEvent
import common.NotLoadedException as LoadingException
import app.session.core.Logger2
import app.ui.dialogs.DialogBindingAction as ClaimPointsDialogBinder
import app.ui.dialogs.FragmentDismissAction as DismissAction
import app.ui.relativeBoundsIn
import app.user.UserProfile as BalanceUpdate
import com.garvatec.uk.R
import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Collects the claim-points popup status (mode 0) or the user balance (other modes) for the home header
class HomeHeaderCollector(
    private val fragment: BaseHomeHeaderFragment,
    private val mode: Int
) : FlowCollector<Result<Any?>> {
    override suspend fun emit(value: Result<Any?>) {
        when (mode) {
            0 -> {
                // A null exception means success; the value is then cast without a check, so a
                // null or differently typed success value makes the cast throw.
                val error = value.exceptionOrNull()
                if (error == null) {
                    val response = value.getOrNull() as ShowClaimPointsPopupResponse
                    if (response.showPopup) {
                        val userPoints = fragment.headerBinding.pointsView
                        val customDialogCreator = fragment.customDialogCreator
                        val currentPoints = fragment.userGraph.currentPoints()
                        val points = response.points
                        // The points view's position relative to the fragment's root view goes to
                        // the dialog binder; the cast needs that root to be a non-null ViewGroup.
                        val homePointsRect = userPoints.relativeBoundsIn(fragment.view as ViewGroup)
                        // Only wrapped here, so UserGraphCheck runs later, when the binder calls
                        // it, not while collecting.
                        val claimPoints: suspend () -> Boolean = { UserGraphCheck(fragment).run() }
                        val onDialogDismissed = DialogAction(fragment, 18)
                        val context = fragment.context
                        // With no attached context the dialog is dropped and only an error is
                        // logged; the "loading false" log below still runs.
                        if (context == null) {
                            Logger2.error(
                                "Cashback dialog is failed to show as fragment currently detached from context.",
                                "Mobrofit"
                            )
                        } else {
                            val onDismiss = DismissAction(fragment, onDialogDismissed, 1)
                            // The shown event is logged before the dialog is built and shown.
                            customDialogCreator.analytics.logEvent(AnalyticsEvent.CLAIM_POINTS_DIALOG_SHOWN)
                            fragment.showDialogWithCustomLayout(
                                context,
                                2131558480,
                                R.style.EarnPointDialogStyle,
                                false,
                                ClaimPointsDialogBinder(
                                    currentPoints,
                                    points,
                                    homePointsRect,
                                    onDismiss,
                                    context,
                                    customDialogCreator,
                                    fragment,
                                    claimPoints
                                ),
                                onDialogDismissed
                            )
                        }
                    }
                    // Reached whether or not the popup was shown.
                    Logger2.debug("Claim points status loading false", "BaseHomeHeaderFragment")
                } else if (error is LoadingException) {
                    Logger2.debug("Claim points status loading true", "BaseHomeHeaderFragment")
                } else {
                    // Other failures only log and end loading; no dialog and no retry.
                    Logger2.error("Claim points status error: $error", "BaseHomeHeaderFragment")
                    Logger2.debug("Claim points status loading false", "BaseHomeHeaderFragment")
                }
            }
            else -> {
                val error = value.exceptionOrNull()
                if (error != null) {
                    if (error is LoadingException) {
                        // A loading failure hands dismissLoaderIfNeeded a setter built with true
                        // and returns, so the balance, indicator and failure handling are left
                        // untouched.
                        fragment.dismissLoaderIfNeeded(BalanceFetchedSetter(fragment, true, 0))
                        return
                    }
                    // A real failure hides the indicator, passes the error to the fragment, then
                    // ends loading with a false setter.
                    fragment.headerBinding.balanceIncreaseIndicator.visibility = View.GONE
                    fragment.onUserBalanceRequestFailed(error)
                    fragment.dismissLoaderIfNeeded(BalanceFetchedSetter(fragment, false, 0))
                    return
                }
                val balanceUpdate = value.getOrNull() as BalanceUpdate
                val prevBalance = balanceUpdate.previousPoints
                val newBalance = balanceUpdate.points
                Logger2.debug(
                    "subscribeHeaderUi, prevBalance: $prevBalance, newBalance: $newBalance, claimPointsForSurveyCompletion: " +
                            "${fragment.mainActivityViewModel.isBalanceAnimationPending}",
                    "BaseHomeHeaderFragment"
                )
                // E.g. prev 100, new 150 takes the increase branch; prev 150, new 150 (or a drop)
                // hides the indicator and just sets the number.
                if (newBalance > prevBalance) {
                    if (fragment.mainActivityViewModel.isBalanceAnimationPending) {
                        fragment.animateUpdatedBalanceAfterClaimingSurveyReward(prevBalance, newBalance)
                        // The delay suspends this collector, so the next emission waits; the final
                        // number is set 300 ms after the claim animation starts.
                        delay(300)
                        fragment.headerBinding.pointsView.setPoints(newBalance)
                    } else {
                        fragment.headerBinding.pointsView.setPoints(newBalance)
                        // The new number appears first and the fade-in indicator follows 500 ms
                        // later.
                        delay(500)
                        // Reveal the balance-increase indicator with an animation
                        fragment.headerBinding.balanceIncreaseIndicator.visibility = View.VISIBLE
                        val animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in)
                        fragment.headerBinding.balanceIncreaseIndicator.startAnimation(animation)
                    }
                } else {
                    fragment.headerBinding.balanceIncreaseIndicator.visibility = View.GONE
                    fragment.headerBinding.pointsView.setPoints(newBalance)
                }
                // Every success path ends loading here with a false setter.
                fragment.dismissLoaderIfNeeded(BalanceFetchedSetter(fragment, false, 0))
            }
        }
    }
}
