/*
 * Routes each emitted flow value to a receiver chosen by kind, casting both the value and the
 * receiver to the types that kind expects, so a mismatched pair throws ClassCastException. Kind 0
 * tracks active interactions in a list, kinds 1 and 6 store values into state holders, and kind 2
 * shows fetched reward options. Kind 3 toggles a button, kind 4 reacts to favourite events, and
 * kind 5 handles survey abandonment results. Any other kind updates an area tracker.
 */
package app.ui3

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rewards.adapter.RewardPairAdapter
import area.AreaTracker
import com.garvatec.uk.home.ui.RewardsFragment
import com.garvatec.uk.rewards.models.RewardOptions
import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment
import com.garvatec.uk.surveys.ui.SurveyFragment
import com.google.android.material.button.MaterialButton
import errors.HandledError
import favorites.FavoriteEvent
import favorites.FavoriteUpdateFailed
import favorites.FavoriteUpdated
import favorites.FavoritesFragment
import favorites.FavoritesRefreshed
import geometry.Area
import interaction.Cancel
import interaction.Focus
import interaction.HoverEnter
import interaction.HoverExit
import interaction.Interaction
import interaction.Press
import interaction.Release
import interaction.Unfocus
import kotlinx.coroutines.flow.FlowCollector
import loader.DismissAction
import app.session.core.Logger2
import progress.ProgressTracker
import snapshot.StateList
import app.surveys.rewards.RewardsErrorEvent
import app.surveys.rewards.RewardsEvent
import app.surveys.rewards.SurveyAbandonedEvent
import survey.SurveyIdleEvent
import tasks.FragmentTask
import tracking.StateHolder
import tracking.StateSnapshot

class RewardsFlowCollector(val receiver: Any, val kind: Int) : FlowCollector<Any?> {

    public suspend override fun emit(value: Any?) {
        if (kind == 0) {
            val event = value as Interaction
            // Start events are added, and their end events remove the start they carry, so the
            // list holds only the interactions still in progress. Cancel ends a press the same way
            // Release does.
            if (event is HoverEnter) {
                (receiver as StateList).add(event)
            } else if (event is HoverExit) {
                (receiver as StateList).remove(event.start)
            } else if (event is Focus) {
                (receiver as StateList).add(event)
            } else if (event is Unfocus) {
                (receiver as StateList).remove(event.start)
            } else if (event is Press) {
                (receiver as StateList).add(event)
            } else if (event is Release) {
                (receiver as StateList).remove(event.start)
            } else if (event is Cancel) {
                (receiver as StateList).remove(event.start)
            }
        } else if (kind == 1) {
            // Any Number is accepted and narrowed to Float before it is stored.
            val progress = (value as Number).toFloat()
            (receiver as ProgressTracker).state.setValue(progress)
        } else if (kind == 2) {
            val result = value as Result<*>
            val fragment = receiver as RewardsFragment
            // A failed result carries its exception. A success is cast to RewardOptions, so a
            // success of any other type throws.
            val error = result.exceptionOrNull()
            val action: DismissAction
            if (error == null) {
                val options = result.getOrNull() as RewardOptions
                val products = options.products
                val ddp = options.ddp
                Logger2.info("Reward options fetched size: " + products.size, "RewardsFragment")
                // The title and the list show only when there are products, and the empty view
                // shows only when there are none, so the two states never appear together.
                val rewardsTitle: View = fragment.binding!!.d as TextView
                rewardsTitle.visibility = if (!products.isEmpty()) View.VISIBLE else View.GONE
                val rewardsList: View = fragment.binding!!.g as RecyclerView
                rewardsList.visibility = if (!products.isEmpty()) View.VISIBLE else View.GONE
                val emptyRewardsView: View = fragment.binding!!.c as ConstraintLayout
                emptyRewardsView.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
                (fragment.binding!!.d as TextView).setText(fragment.getString(2132017945))
                if (!products.isEmpty()) {
                    val adapter: RewardPairAdapter = fragment.rewardsAdapter
                    // Products are shown two per row; the last row may hold a single product
                    val list = ArrayList<Pair<Any?, Any?>>()
                    // Pairs consecutive products. With 5 products, the indices 0, 2 and 4 give the
                    // pairs (0,1), (2,3) and (4,null).
                    for (index in 0..products.size - 1 step 2) {
                        val next = index + 1
                        if (next >= products.size) {
                            list.add(Pair(products[index], null))
                        } else {
                            list.add(Pair(products[index], products[next]))
                        }
                    }
                    // The adapter receives the new pairs and ddp, then a full refresh. It is left
                    // untouched when there are no products.
                    adapter.items = list
                    adapter.ddp = ddp
                    adapter.notifyDataSetChanged()
                }
                action = DismissAction(fragment, false, 3)
            } else if (error is HandledError) {
                // A HandledError dismisses with true instead of false and skips both the refresh
                // reset and the error task.
                action = DismissAction(fragment, true, 3)
            } else {
                (fragment.binding!!.f as SwipeRefreshLayout).setRefreshing(false)
                fragment.doIfNoDialogShown(FragmentTask(28, fragment, error))
                action = DismissAction(fragment, false, 3)
            }
            // All three branches end here, so the loader dismissal runs after a success and after
            // both kinds of error.
            fragment.dismissLoaderIfNeeded(action)
        } else if (kind == 3) {
            val list = value as List<*>
            val fragment = receiver as EditFavoriteShopsFragment
            // The button is enabled only while the emitted list is non-empty.
            val enabled = !list.isEmpty()
            (fragment.binding!!.e as MaterialButton).setEnabled(enabled)
        } else if (kind == 4) {
            val event = value as FavoriteEvent
            if (event is FavoriteUpdated) {
                // Success and failure each pick one of two string resources by toFavourite. The
                // duration 0 is Toast.LENGTH_SHORT.
                val message = if (event.toFavourite) 2132018124 else 2132018126
                Toast.makeText((receiver as FavoritesFragment).getContext(), message, 0).show()
            } else if (event is FavoriteUpdateFailed) {
                val message = if (event.toFavourite) 2132018123 else 2132018125
                Toast.makeText((receiver as FavoritesFragment).getContext(), message, 0).show()
            } else if (event is FavoritesRefreshed) {
                // A refresh completion only stops the swipe spinner.
                val binding = (receiver as FavoritesFragment).binding!!
                (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
            }
        } else if (kind == 5) {
            val event = value as RewardsEvent
            // An abandonment response and a reporting error both pass their action to
            // handleAbandonAction, so the survey proceeds either way. An idle event is only
            // logged, and other events are ignored.
            if (event is SurveyAbandonedEvent) {
                Logger2.info("Abandonment poll response: " + event.response, "SurveyFragment")
                SurveyFragment.handleAbandonAction(receiver as SurveyFragment, event.action)
            } else if (event !is RewardsErrorEvent) {
                if (event is SurveyIdleEvent) {
                    Logger2.info("Idle abandonment state, ignore", "SurveyFragment")
                }
            } else {
                Logger2.error("Failed to report abandonment reason: " + event.error, "SurveyFragment")
                SurveyFragment.handleAbandonAction(receiver as SurveyFragment, event.action)
            }
        } else if (kind == 6) {
            // Each snapshot overwrites the holder's current value.
            val snapshot = value as StateSnapshot
            val holder = receiver as StateHolder
            holder.current.set(snapshot)
        } else {
            val area = value as Area
            val tracker = receiver as AreaTracker
            // Recalculation runs only when the area differs from the stored one, so repeated equal
            // areas skip it.
            if (tracker.customArea != area) {
                tracker.customArea = area
                tracker.recalculate()
            }
        }
    }
}
