package app.rewards.render

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.RewardAndSurveyHandler
import com.bumptech.glide.Glide
import com.garvatec.uk.R
import com.garvatec.uk.rewards.models.RewardProduct

/**
 * Fills one reward item (list_item) with a product. Only the first option is shown; with no options
 * only the logo is set and the item gets no click listener.
 */
object RewardItemRenderer {

    fun render(
        context: Context,
        rewardLayout: ConstraintLayout,
        rewardProduct: RewardProduct,
        ddp: String,
        onRewardClickedAction: RewardAndSurveyHandler,
    ) {
        rewardLayout.findViewById<ImageView>(R.id.banner_image)?.let { logoView ->
            Glide.with(context).load(rewardProduct.image).into(logoView)
        }
        val option = rewardProduct.o.firstOrNull() ?: return
        val discounted = option.isRewardDiscounted()
        // The discount badge and both discounted texts share one condition and the plain points
        // text takes the opposite, so only one price layout shows.
        rewardLayout.findViewById<View>(R.id.item_details)?.visibility = if (discounted) View.VISIBLE else View.GONE
        val pointsText = rewardLayout.findViewById<TextView>(R.id.info_text)
        val discountedPointsText = rewardLayout.findViewById<TextView>(R.id.item_title)
        val originalPointsText = rewardLayout.findViewById<TextView>(R.id.item_subtitle)
        pointsText?.visibility = if (!discounted) View.VISIBLE else View.GONE
        discountedPointsText?.visibility = if (discounted) View.VISIBLE else View.GONE
        originalPointsText?.visibility = if (discounted) View.VISIBLE else View.GONE
        if (discounted) {
            discountedPointsText?.text = context.getString(R.string.reward_points, option.pts)
            originalPointsText?.let {
                it.text = context.getString(R.string.reward_points, option.originalPoints)
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            rewardLayout.findViewById<TextView>(R.id.item_caption)?.text =
                context.getString(R.string.reward_discount, option.discount)
        } else {
            pointsText?.text = context.getString(R.string.reward_points, option.pts)
        }
        rewardLayout.findViewById<TextView>(R.id.value_text)?.let {
            it.text = context.getString(R.string.reward_option_value, option.v)
            // A marquee ellipsis scrolls only while the text is selected.
            it.isSelected = true
        }
        rewardLayout.findViewById<TextView>(R.id.label_text)?.text = rewardProduct.name
        rewardLayout.setOnClickListener { onRewardClickedAction(rewardProduct, ddp) }
    }
}
