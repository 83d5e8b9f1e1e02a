/*
 * Shows a list of SurveyState items in a RecyclerView and diffs each submitted list through
 * DIFF_CALLBACK. onCreateViewHolder inflates the item layout, looks up every required child by ID
 * and wraps them in an ItemSurveyBinding held by a SurveyViewHolder, throwing when any view is
 * absent. bindItem does a full bind when no payloads arrive and otherwise only refreshes the
 * enabled state. Clicks go through onSurveyClicked, which logs an analytics event with the survey
 * and its bound position before calling the handler.
 */
package app.survey.ui

import androidx.core.content.ContextCompat
import app.ui.binding.ItemSurveyBinding
import com.garvatec.uk.R
import app.home.RewardAndSurveyHandler
import app.util.dpToPx
import app.bindings.ItemBindingWrapper
import analytics.Analytics
import analytics.trackSurveyPositionEvent
import app.tordevik.GridSpanLayoutManager
import app.shopping.ui.ItemClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.SurveyRewardView
import app.survey.model.SurveyState
import app.views.ViewFinder

class SurveyAdapter(
    private val analytics: Analytics,
    private val onSurveyClickedAction: RewardAndSurveyHandler,
) : ListAdapter<SurveyState, SurveyViewHolder>(
    DIFF_CALLBACK,
) {

    /**
     * Passed to analytics with every click so the event is tied to this list.
     */
    val rootViewId = R.id.surveys_root

    /**
     * Builds and submits a new list rather than editing rows, so the ListAdapter diff decides
     * which rows rebind; highlighting is cleared on every row at the same time.
     */
    fun updateAllEnabled(enabled: Boolean) {
        submitList(
            currentList.map {
                it.copy(enabled = enabled, highlighted = false)
            },
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SurveyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558543, parent, false)
        // ID reported when a required child view is missing
        var missingId = 2131361997
        // Each lookup sets missingId first, so a failed lookup leaves missingId holding the ID of
        // the view that was not found.
        val demographicsView = ViewFinder.findChildViewById<View>(view, 2131361997)
        if (demographicsView != null) {
            // The badge children are looked up inside the demographics view, so their missing ID
            // is tracked separately and resolved through that view's resources.
            var missingBadgeId = 2131362029
            val badgeIcon = ViewFinder.findChildViewById<View>(demographicsView, 2131362029)
            if (badgeIcon != null) {
                missingBadgeId = 2131362166
                val badgeText = ViewFinder.findChildViewById<TextView>(demographicsView, 2131362166)
                if (badgeText != null) {
                    val demographicsBadge =
                        ItemBindingWrapper(demographicsView as FrameLayout, badgeIcon, badgeText, 20, 0)
                    missingId = 2131361998
                    val popularView = ViewFinder.findChildViewById<View>(view, 2131361998)
                    if (popularView != null) {
                        val popularBadge = ItemBindingWrapper.bind(popularView)
                        missingId = 2131362871
                        val actionButton = ViewFinder.findChildViewById<ImageView>(view, 2131362871)
                        if (actionButton != null) {
                            missingId = 2131362896
                            val iconView = ViewFinder.findChildViewById<ImageView>(view, 2131362896)
                            if (iconView != null) {
                                missingId = 2131362897
                                val durationText = ViewFinder.findChildViewById<TextView>(view, 2131362897)
                                if (durationText != null) {
                                    missingId = 2131362901
                                    val card = ViewFinder.findChildViewById<ConstraintLayout>(view, 2131362901)
                                    if (card != null) {
                                        missingId = 2131362903
                                        val rewardView =
                                            ViewFinder.findChildViewById<SurveyRewardView>(view, 2131362903)
                                        if (rewardView != null) {
                                                                            val binding = ItemSurveyBinding(
                                                view as ConstraintLayout,
                                                demographicsBadge,
                                                popularBadge,
                                                actionButton,
                                                iconView,
                                                durationText,
                                                card,
                                                rewardView,
                                            )
                                            return SurveyViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any lookup after the demographics badge fails; missingId names
                    // the first view that was not found.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId),
                    )
                }
            }
            // Reached when the badge icon or badge text is missing inside the demographics view.
            throw NullPointerException(
                "Missing required view with ID: " + demographicsView.resources.getResourceName(missingBadgeId),
            )
        }
        // Reached only when the demographics view itself is missing, so missingId still holds its
        // initial value.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    /**
     * Delegates with no payloads, which makes bindItem do a full bind.
     */
    override fun onBindViewHolder(holder: SurveyViewHolder, position: Int) {
        bindItem(holder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: SurveyViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        bindItem(holder, position, payloads)
    }

    /**
     * The position is read at bind time and captured in the click listener, so a row only gets a
     * fresh position when it is rebound.
     */
    fun bindItem(holder: SurveyViewHolder, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        val binding = holder.binding
        // Empty payloads mean a full bind; if the layout params are not MarginLayoutParams, the
        // margin step is silently skipped. For example, a highlighted row gets a top margin of 8
        // dp converted to pixels, and any other row gets 0.
        if (payloads.isEmpty()) {
            (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                if (item.highlighted) binding.root.context.dpToPx(8f) else 0
            val card = binding.card
            // Clips the card's children to the outline of its tinted background.
            card.clipToOutline = true
            card.backgroundTintList =
                ContextCompat.getColorStateList(
                    card.context,
                    item.backgroundColorRes,
                )

            item.survey.apply {
                binding.demographicsBadge.root.isVisible = isDemographicsSurvey()
                binding.popularBadge.root.isVisible = isPopular

                binding.duration.text =
                    binding.root.context.getString(
                        R.string.survey_duration_minutes,
                        durationMinutes,
                    )

                // The reward background depends on whether the points are multiplied; the original
                // points are passed alongside the current points.
                binding.reward.bind(
                    points,
                    originalPointsIfDifferent,
                    if (isPointsMultiplied()) R.drawable.ic_reward_increased_background else R.drawable.ic_reward_standard_background,
                )
            }
            // The listener is replaced on every full bind so that it carries the current survey
            // and position.
            binding.root.setOnClickListener(ItemClickListener(::onSurveyClicked, item.survey, position, 2))
            binding.root.isEnabled = item.enabled
            binding.actionButton.isEnabled = item.enabled
        } else {
            // A partial bind only acts when the first payload is true, and then it only toggles
            // the enabled state; any other payload leaves the row as it is.
            if (payloads[0] == true) {
                binding.root.isEnabled = item.enabled
                binding.actionButton.isEnabled = item.enabled
            }
        }
    }

    /**
     * Records the analytics event first and then hands the survey and position to the handler.
     */
    private fun onSurveyClicked(survey: Survey, position: Int) {
        analytics.trackSurveyPositionEvent(rootViewId, survey, position)
        onSurveyClickedAction(survey, position)
    }

    companion object {
        /**
         * Exposed as a static field, so Java code can read it directly.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = GridSpanLayoutManager(1) as DiffUtil.ItemCallback<SurveyState>
    }
}
