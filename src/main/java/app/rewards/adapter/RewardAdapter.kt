/*
 * Binds reward products into RecyclerView rows. It inflates list_item for every view type and
 * passes each row's container to RewardItemRenderer along with ddp and the click handler. Every
 * element of rewards must be a RewardProduct, or binding throws ClassCastException.
 */
package app.rewards.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.home.RewardAndSurveyHandler
import app.rewards.render.RewardItemRenderer
import app.ui.binding.ListItemBinding
import com.garvatec.uk.R
import com.garvatec.uk.rewards.models.RewardProduct
import ui.compose.topbar.TopBarComposable


// Shows each reward product in its own list item, using the view holder pattern.

class RewardAdapter(
    rewardsOptions: List<Any?>,
    val context: Context,
    val onRewardClickedAction: RewardAndSurveyHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigning rewards or ddp only shows as rows are next bound, since the adapter sends no
     * change notification itself.
     */
    var rewards: List<Any?> = rewardsOptions

    var ddp : String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
        return RewardViewHolder(ListItemBinding.bind(view as ConstraintLayout))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rewardViewHolder = holder as RewardViewHolder
        val product = rewards[position] as RewardProduct
        // The first flag is true for the first and last rows, and the second flag only for the
        // first row. For three items: position 0 gives (true, true), 1 gives (false, false), 2
        // gives (true, false). A single item gives (true, true).
        TopBarComposable.applyItemShape(rewardViewHolder.binding.container, context,position == 0 || position == rewards.size - 1, position == 0)
        RewardItemRenderer.render(context, rewardViewHolder.binding.container, product, ddp, onRewardClickedAction)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }
}
