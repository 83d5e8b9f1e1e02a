/*
 * Shows the outcome of a reward redemption passed in the navigation arguments. onCreateView
 * inflates the layout and looks up each required child by id, failing with the resource name if
 * any is missing. It builds the binding from those views and wires the close button to pop the
 * back stack. A SUCCESS result gets a random tint, the success text color, a title built from the
 * currency and points values, and a visible footer. A FAILURE result gets a transparent
 * background, the theme's secondary color, an error icon and error texts; any other result leaves
 * the inflated views unchanged. It then stores on the shared activity view model whether the
 * result was SUCCESS.
 */
package com.garvatec.uk.home.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.garvatec.uk.R
import com.garvatec.uk.rewards.models.RewardRedeemResult
import com.google.android.material.button.MaterialButton
import app.home.RedeemRewardResultArgs
import databinding.FragmentRewardRedeemResultBinding
import app.home.RedeemResultFragmentBase

internal class RewardRedeemResultFragment: RedeemResultFragmentBase(R.layout.fragment_reward_redeem_result) {

    companion object {
        /**
         * Three tints, picked at random for a successful result.
         */
        val backgroundTints = arrayOf(
            R.color.garvatec_success_yellow, R.color.garvatec_success_orange, R.color.garvatec_success_purple
        )
    }

    init {
        showBottomNavigation = false
    }

    private var binding: FragmentRewardRedeemResultBinding? = null

    /**
     * Supplies result, currencyValue and pointsValue.
     */
    private val viewModel: RedeemRewardResultArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_reward_redeem_result, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val contentLayout = requireChild<ConstraintLayout>(R.id.contentLayout)
        val closeButton = requireChild<MaterialButton>(R.id.closeButton)
        val resultIcon = requireChild<ImageView>(R.id.resultIcon)
        val titleText = requireChild<TextView>(R.id.titleText)
        val subtitleText = requireChild<TextView>(R.id.subtitleText)
        val footerText = requireChild<TextView>(R.id.footerText)
        val detailsLayout = requireChild<LinearLayout>(R.id.detailsLayout)
        // The result views are looked up by hand rather than through a generated inflate.
        binding = FragmentRewardRedeemResultBinding(
            rootView as ConstraintLayout, contentLayout, closeButton, resultIcon, titleText,
            subtitleText, footerText, detailsLayout
        )

        closeButton.setOnClickListener {
            findNavController().popBackStack()
        }

        when(viewModel.result) {
            RewardRedeemResult.SUCCESS -> {
                // Only the two known results make the root visible explicitly; the else branch
                // leaves it as inflated.
                binding!!.root.visibility = View.VISIBLE
                // Math.random() lies in [0, 1), so the index is 0, 1 or 2; for example, 0.7 × 3 =
                // 2.1 truncates to 2.
                contentLayout.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), backgroundTints[(3 * Math.random()).toInt()]))

                // Change text colors
                applyResultColor(true)

                // The currency value fills the first format slot and the points value the second.
                titleText.text = requireContext().getString(
                    R.string.reward_redeem_success_message_2, viewModel.currencyValue, viewModel.pointsValue)
                footerText.visibility = View.VISIBLE
            }
            RewardRedeemResult.FAILURE -> {
                binding!!.root.visibility = View.VISIBLE
                contentLayout.setBackgroundColor(ContextCompat.getColor(requireContext(),
                    android.R.color.transparent))

                // Change text colors
                applyResultColor(false)

                resultIcon.setImageResource(R.drawable.bg_round)
                subtitleText.text = getString(R.string.reward_redeem_error_message)
                titleText.text = getString(R.string.reward_redeem_error)
            }
            else -> {
                // Ignored
            }
        }

        // True only for SUCCESS; FAILURE and any other result store false, and this runs on every
        // view creation.
        mainActivityViewModel.rewardRedeemed = viewModel.result == RewardRedeemResult.SUCCESS
        return binding!!.root
    }

    private fun applyResultColor(success: Boolean) {
        // When detached, it returns without changing either text color.
        val context = context ?: return

        @ColorInt
        val resultColor =
            when(success) {
            true -> ContextCompat.getColor(requireContext(), R.color.redeem_success_text)
            false -> {
                // With resolveRefs true, references are followed to the final value, and its data
                // is used directly as the color int.
                val typedValue = TypedValue()
                val theme = context.theme
                theme.resolveAttribute(R.attr.colorSecondary, typedValue, true)
                typedValue.data
            }
        }

        // The title and subtitle always share the same result color.
        binding!!.titleText.setTextColor(resultColor)
        binding!!.subtitleText.setTextColor(resultColor)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
