/*
 * Binds rows inflated from list_item_pair, each holding two list_item sub-layouts. Each element of
 * pairs must be a Pair whose first is a RewardProduct and whose second is a RewardProduct or null;
 * any other shape throws ClassCastException. The first slot is always rendered, and both slots go
 * through RewardItemRenderer with ddp and the click handler.
 */
package app.rewards.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.home.RewardAndSurveyHandler
import app.rewards.render.RewardItemRenderer
import app.ui.binding.ListItemBinding
import app.ui.tracking.ClickTracker
import com.garvatec.uk.R
import com.garvatec.uk.rewards.models.RewardProduct


// Shows reward products two per row; the second slot is hidden when a row has only one product.

class RewardPairAdapter(
    rewardsOptions: List<Any?>,
    val context: Context,
    val onRewardClickedAction: RewardAndSurveyHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var pairs: List<Any?> = rewardsOptions

    var ddp : String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_pair, parent, false)
        return PairViewHolder(ClickTracker.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rewardViewHolder = holder as PairViewHolder
        val pair = pairs[position] as Pair<*, *>
        val firstProduct = pair.first as RewardProduct
        // ListItemBinding.bind runs on every bind instead of being cached in the holder. firstItem
        // and secondItem must be ConstraintLayouts or the cast throws.
        RewardItemRenderer.render(context, ListItemBinding.bind(rewardViewHolder.binding.firstItem as ConstraintLayout).root, firstProduct, ddp, onRewardClickedAction)
        val secondProduct = pair.second as RewardProduct?
        val secondItemRoot = ListItemBinding.bind(rewardViewHolder.binding.secondItem as ConstraintLayout).root
        if (secondProduct != null) {
            // Visibility is set back to VISIBLE because a recycled holder may still be GONE from a
            // row that had no second product.
            secondItemRoot.visibility = View.VISIBLE;
            RewardItemRenderer.render(context, secondItemRoot, secondProduct, ddp, onRewardClickedAction)
        }
        else {
            secondItemRoot.visibility = View.GONE;
        }
    }

    override fun getItemCount(): Int {
        return pairs.size
    }

}
