/*
 * Packs many small deferred actions into one class: three untyped captured values plus a kind
 * selector, cast to concrete types only when the action runs. Kinds 0 to 2 compute and return an
 * object: a lazy item provider, a pager content provider, or a rectangle to bring into view. Every
 * other kind goes to runAction for its side effects and yields Unit. Each kind expects its
 * captures in specific types, and a mismatch shows up as a ClassCastException only at invocation
 * time.
 */
package app.lazy

import android.view.View
import android.view.ViewGroup
import analytics.AdvertiserSectionMapper
import analytics.AnalyticsEvents
import app.analytics.logEvent
import app.base.BaseFragment
import app.core.AppPreferences
import app.core2.StateHolder
import app.density.IntSizes
import app.tordevik.EditFavoriteShopsViewModel
import app.tordevik.UiShop
import app.geometry.PackedOffset
import app.gestures.BringIntoViewContainer
import app.home.HomeToRedeemRewardAction
import app.home.RewardsToRedeemRewardAction
import app.intervals.PagerIntervalContent
import app.lazylayout.ItemMap
import app.navext.FragmentNavigation
import app.pager.PagerContentProvider
import app.platform.ComposeHostView
import app.platform.ReleaseListener
import app.pooling.ListenerHolders
import app.relocation.BringIntoViewResponder
import ui.support.AttachStateListener
import app.uilayout.Coordinates
import app.uinode.ChildAlignmentActions
import app.uinode.LayoutDelegate
import app.uinode.LookaheadPassDelegate
import app.uinode.MeasuringDelegate
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.home.ui.HomeFragment
import com.garvatec.uk.home.ui.RewardsFragment
import com.garvatec.uk.rewards.models.RewardProduct
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.ui.ShoppingFragment
import kotlinx.coroutines.flow.update

class ItemActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The state holder is read on each invocation, so the provider is built from
                // whatever content it holds at that moment.
                val itemsSource = (first as StateHolder).value as RouterFragmentComponent
                val scope = second as UsageEntry
                // The key mapping is limited to the IntRange read from the scroll position's
                // nearest-range state at the time this runs.
                val keyMapping = ItemMap(scope.scrollPosition.nearestRangeState.value as IntRange, itemsSource)
                return LazyItemProvider(scope, itemsSource, third as CompletionFragmentComponent, keyMapping)
            }
            1 -> {
                // Both state holders are read and the third capture is called once per invocation.
                // Its numeric result is cut down with toInt, so a Double of 3.7 becomes 3.
                return PagerContentProvider(
                    (first as StateHolder).value as PagerIntervalContent,
                    (second as StateHolder).value as Function1<*, *>,
                    ((third as Function0<*>).invoke() as Number).toInt(),
                )
            }
            2 -> {
                val responder = first as BringIntoViewResponder
                val localRect = BringIntoViewResponder.localRect(responder, second as Coordinates, third as Function0<*>)
                // A null local rectangle returns null without touching the container or its
                // viewport.
                return if (localRect != null) {
                    val container = responder.container as BringIntoViewContainer
                    // A viewport size equal to packed 0 fails this check with
                    // IllegalStateException, so this kind may only run once the container has a
                    // size.
                    check(!IntSizes.areEqual(container.viewportSize, 0L)) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }
                    // The rectangle is moved opposite to the relocation offset the container
                    // computes for it within its viewport.
                    localRect.translate(PackedOffset.inverse(container.relocationOffset(container.viewportSize, localRect)))
                } else {
                    null
                }
            }
            else -> {
                // Kinds 3 and above act only through side effects, so Unit is returned.
                this.runAction()
                return Unit
            }
        }
    }

    fun runAction() {
        when (kind) {
            3 -> {
                // Kind 3 runs a placement pass over the children of a lookahead pass delegate. It
                // brackets placeChildren with bookkeeping of each child's place order.
                val passDelegate = first as LookaheadPassDelegate
                val layoutDelegate = passDelegate.layoutDelegate
                // The counter is reset so that children placed in this pass get fresh orders
                // starting at 0.
                layoutDelegate.nextPlaceOrder = 0
                val children = layoutDelegate.layoutNode.childrenVector()
                val childCount = children.size
                // The do-while body runs only when childCount > 0, so an empty child list skips
                // it.
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.a).Q.lookaheadPassDelegate!!
                        // Each child's order is saved before being set to Int.MAX_VALUE. A child
                        // still at Int.MAX_VALUE after placeChildren was not placed in this pass.
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.measuredByParent == 2) {
                            child.measuredByParent = 3
                        }
                    } while (++index < childCount)
                }
                // Alignment-line owners are notified before placement here and after placement at
                // the end, in that fixed order.
                passDelegate.forEachChildAlignmentLinesOwner(ChildAlignmentActions.beforePlacement)

                // While placeChildren runs, each child's lookahead copies the parent's
                // isPlacingForAlignment flag. That flag is read once, before the loop.
                val lookahead = passDelegate.innerCoordinator().lookahead
                if (lookahead != null) {
                    val placingForAlignment = lookahead.isPlacingForAlignment
                    val nodes = (third as LayoutDelegate).layoutNode.childrenList()
                    for (i in 0 until nodes.size) {
                        val childLookahead =
                            (nodes[i] as androidx.compose.ui.node.a).P.outerCoordinator.currentLookahead()
                        if (childLookahead != null) {
                            childLookahead.isPlacingForAlignment = placingForAlignment
                        }
                    }
                }

                (second as MeasuringDelegate).measureResult().placeChildren()

                // The lookahead is looked up again, and every child's flag is reset to false after
                // placement.
                if (passDelegate.innerCoordinator().lookahead != null) {
                    val nodes = (third as LayoutDelegate).layoutNode.childrenList()
                    for (i in 0 until nodes.size) {
                        val childLookahead =
                            (nodes[i] as androidx.compose.ui.node.a).P.outerCoordinator.currentLookahead()
                        if (childLookahead != null) {
                            childLookahead.isPlacingForAlignment = false
                        }
                    }
                }

                // Children that were placed before but not in this pass are marked as not placed.
                val placedChildren = passDelegate.layoutDelegate.layoutNode.childrenVector()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.a).Q.lookaheadPassDelegate!!
                        val previousPlaceOrder = child.previousPlaceOrder
                        val placeOrder = child.placeOrder
                        // A child with both orders equal to Int.MAX_VALUE was already unplaced
                        // before this pass and is left alone.
                        if (previousPlaceOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                            child.markNotPlaced()
                        }
                    } while (++index < placedCount)
                }
                passDelegate.forEachChildAlignmentLinesOwner(ChildAlignmentActions.afterPlacement)
            }
            4 -> {
                // Kind 4 detaches from the host view: it removes the attach-state listener from
                // the view and the release listener from the view's listener holder.
                val view: View = first as ComposeHostView
                view.removeOnAttachStateChangeListener(second as AttachStateListener)
                val listener = third as ReleaseListener
                ListenerHolders.holderFor(view).listeners.remove(listener)
            }
            5 -> {
                (first as androidx.fragment.app.n_2).f.e(second as ViewGroup, third)
            }
            // Kind 6 calls the first callback before opening the contact support activity. It
            // passes an empty argument array and the possibly null throwable.
            6 -> {
                (first as Function0<*>).invoke()
                (second as BaseFragment).openContactSupportActivity(emptyArray(), third as Throwable?)
            }
            7 -> {
                val fragment = first as BaseFragment
                logEvent(fragment.analytics, AnalyticsEvents.NOTIFICATIONS_DIALOG_DISMISSED, fragment.lastStartedScreenId)
                val preferences = second as AppPreferences
                // The stored count defaults to 0, so the first dismissal saves 1. apply updates
                // the preferences in memory at once, so the callback afterwards sees the new
                // count.
                val dismissedCount =
                    preferences.sharedPreferences.getLong("timesNotificationsDialogDismissedKey", 0L) + 1L
                preferences.sharedPreferences.edit().putLong("timesNotificationsDialogDismissedKey", dismissedCount).apply()
                (third as Function0<*>).invoke()
            }
            8 -> {
                // Kinds 8 and 9 navigate to the redeem-reward destination with the product and
                // source string, differing only in which fragment owns the navigation controller
                // and which action type is built.
                val navController = FragmentNavigation.findNavController(first as HomeFragment)
                val product = second as RewardProduct
                val source = third as String
                val action = HomeToRedeemRewardAction(product, source)
                navController.navigate(action)
            }
            9 -> {
                val navController = FragmentNavigation.findNavController(first as RewardsFragment)
                val product = second as RewardProduct
                val source = third as String
                val action = RewardsToRedeemRewardAction(product, source)
                navController.navigate(action)
            }
            10 -> {
                val viewModel = first as EditFavoriteShopsViewModel
                val shops = viewModel.shops
                val shop = second as UiShop
                val updatedShop = third as UiShop
                // update may rerun the lambda if the flow changed concurrently, so each run copies
                // current instead of mutating it. The entry at shop.index is replaced by
                // updatedShop, and an index outside the list throws IndexOutOfBoundsException.
                shops.update { current ->
                    val updated = current.toMutableList()
                    updated[shop.index] = updatedShop
                    updated
                }
                // The favourites loader is called after the list update, and its emptiness is
                // saved to preferences.
                val empty = (viewModel.favoriteShops.loader.invoke() as List<*>).isEmpty()
                viewModel.preferences.favoriteShopsEmpty = empty
            }
            11 -> {
                // Kinds 11, 12 and the default kind open section details only when the section's
                // result holds a non-empty list. A result with no value (getOrNull gives null)
                // becomes an empty list, so nothing is shown.
                val section = first as CouponsSection
                val couponSection = section.result.getOrNull() as CouponSection?
                val coupons = couponSection?.list ?: emptyList()
                if (coupons.isNotEmpty()) {
                    (second as ShoppingFragment).showSectionDetails(third as String, section.title, coupons = coupons)
                }
            }
            12 -> {
                val section = first as ProductsSection
                val products = (section.result.getOrNull() as List<*>?) ?: emptyList<Any?>()
                if (products.isNotEmpty()) {
                    (second as ShoppingFragment).showSectionDetails(third as String, section.title, products = products)
                }
            }
            else -> {
                val section = first as ShopsSection
                val shops = (section.result.getOrNull() as List<*>?) ?: emptyList<Any?>()
                if (shops.isNotEmpty()) {
                    val fragment = second as ShoppingFragment
                    val sourceScreen = third as String
                    // Only the shops branch also maps the section key to an advertiser section for
                    // the details screen.
                    val advertiserSection: AdvertiserSection = AdvertiserSectionMapper.fromKey(section.sectionKey)
                    fragment.showSectionDetails(
                        sourceScreen,
                        section.title,
                        shops = shops,
                        advertiserSection = advertiserSection,
                    )
                }
            }
        }
    }
}
