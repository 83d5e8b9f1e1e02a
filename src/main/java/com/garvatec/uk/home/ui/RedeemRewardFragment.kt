/*
 * Runs the reward redemption screen for one product taken from the navigation arguments.
 * onCreateView gets a fragment-scoped RewardFormViewModel, inflates and binds the layout, reads
 * the product and tracks an open-screen analytics event. populateReward takes one option and
 * records it as selected. It highlights the option button whose tag equals that option and shows
 * discounted or plain pricing. It then shows or hides the missing-points error and enables the
 * submit and input controls from the option's eligibility and the current user. Each UI step
 * dereferences binding with !!, so populateReward must run only between onCreateView and
 * onDestroyView.
 */
package com.garvatec.uk.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsEvents
import analytics.referralScreenName
import com.garvatec.uk.R
import com.garvatec.uk.rewards.models.RewardOption
import com.garvatec.uk.rewards.models.RewardProduct
import com.google.firebase.crashlytics.FirebaseCrashlytics
import databinding.FragmentRedeemRewardBinding
import errors.MissingContextException
import extensions.shake
import extensions.strikeThrough
import app.home.setupFragment
import app.home.RedeemRewardFragmentArgs
import app.home.RedeemRewardFragmentBase
import kotlinx.coroutines.launch
import logging.logError
import rewards.RewardFormViewModel
import utils.show

class RedeemRewardFragment : RedeemRewardFragmentBase(R.layout.fragment_redeem_reward) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // Set at construction, so the flag already holds before any lifecycle callback runs.
        showBottomNavigation = false
    }

    /**
     * Non-null only from onCreateView until onDestroyView, so any binding!! outside that window
     * throws.
     */
    var binding: FragmentRedeemRewardBinding? = null

    lateinit var viewModel: RewardFormViewModel
    /**
     * Read lazily from the fragment's argument bundle on first access, which happens in
     * onCreateView.
     */
    val productViewModel: RedeemRewardFragmentArgs by navArgs()
    lateinit var product: RewardProduct
    /**
     * Must be assigned before populateReward, which reads options.size; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var options: List<RewardOption>
    /**
     * Null until populateReward succeeds once; after that it holds the last option passed in.
     */
    var selectedOption: RewardOption? = null
    var selectedItems: MutableSet<Any> = mutableSetOf()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Scoped to this fragment's own store, so the same instance comes back while that store
        // lives.
        viewModel = ViewModelProvider(viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras)
            .get(RewardFormViewModel::class.java)
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the view.
        val rootView = inflater.inflate(R.layout.fragment_redeem_reward, container, false)
        binding = FragmentRedeemRewardBinding.bind(rootView)

        product = productViewModel.product
        product.let {
            with(analytics) {
                track(
                    AnalyticsEvents.openRedeemReward,
                    mapOf(
                        Pair("Referral Screen", lastStartedScreenId.referralScreenName()),
                        Pair("Product", it.name),
                        Pair("Provider", it.provider),
                    )
                )
            }
        }
        return binding!!.root
    }

    fun populateReward(item: RewardOption) {
        // With no attached context, the error is logged and recorded, and the method returns
        // before selectedOption or any view changes.
        val context = context ?: run {
            val error = MissingContextException()
            logError("Failed to populate reward UI: $error")
            FirebaseCrashlytics.getInstance().recordException(error)
            return
        }

        selectedOption = item
        val eligible = item.ie
        // Set up amount buttons
        binding!!.redeemAmountTopRow.children
            .forEach {
                // Each row child must be a LinearLayout whose first child is a Button, or the
                // casts throw; the button is styled as selected only when its tag equals this
                // option.
                val button = (it as LinearLayout).children.elementAt(0) as Button
                styleOptionButton(button, item == button.tag)
            }

        // The bottom row is restyled only with five or more options; with four or fewer, its
        // buttons keep whatever colors they had.
        if (options.size > 4) {
            binding!!.redeemAmountBottomRow.children
                .forEach {
                    val button = (it as LinearLayout).children.elementAt(0) as Button
                    styleOptionButton(button, item == button.tag)
                }
        }

        val isDiscounted = item.isRewardDiscounted()

        // All three discount views are shown or hidden together from the same flag.
        binding!!.discountedValue.isVisible = isDiscounted
        binding!!.originalValue.isVisible = isDiscounted
        binding!!.discountAmountLayout.isVisible = isDiscounted

        if (isDiscounted) {
            binding!!.amountText.text = context.getString(R.string.reward_amount, item.v)
            binding!!.discountedValue.text = context.getString(R.string.points, item.pts)
            binding!!.originalValue.strikeThrough(
                context.getString(R.string.points, item.originalPoints)
            )
            binding!!.discountPercentText.text =
                context.getString(R.string.reward_percentage, item.discount)
        } else {
            // The non-discounted case formats the v and pts values into one string.
            binding!!.amountText.text = getString(R.string.amount_and_points, item.v, item.pts)
        }

        // An ineligible option shows ptsMiss in the error and shakes it; otherwise INVISIBLE hides
        // the error but keeps its space, so the layout does not shift.
        if (!eligible) {
            binding!!.errorMessage.visibility = View.VISIBLE
            binding!!.errorMessage.show(
                getString(R.string.reward_redeem_pts_missing),
                "${item.ptsMiss}"
            )
            binding!!.errorMessage.shake()
        } else {
            binding!!.errorMessage.visibility = View.INVISIBLE
        }

        currentUser()?.let {
            // Submit follows eligibility only when a user is signed in.
            binding!!.redeemEmailButton.isEnabled = eligible

            // A phone number is read only for a user who isn't anonymous.
            val phone = if (!it.isAnonymous) {
                it.phoneNumber
            } else {
                null
            }

            // Users with a phone number get the info layout instead of the input fields
            if (phone.isNullOrBlank()) {
                // Anonymous users and users with a blank phone keep the email fields, which are
                // enabled only when eligible.
                binding!!.redeemMailInput.isEnabled = eligible
                binding!!.redeemMailConfirm.isEnabled = eligible
            } else {
                // With a phone number, only the info layout reacts, and it stays hidden but
                // space-holding when ineligible.
                binding!!.redeemInfoLayout.visibility =
                    if (eligible) View.VISIBLE else View.INVISIBLE
            }
        } ?: run {
            // No signed-in user: keep the submit button disabled
            binding!!.redeemEmailButton.isEnabled = false
        }
    }

    /**
     * Both colors come from requireContext(), which throws if the fragment is detached.
     */
    fun styleOptionButton(button: Button, selected: Boolean) {
        button.setBackgroundColor(ContextCompat.getColor(requireContext(),
            if (selected) {
                com.garvatec.uk.R.color.garvatec_green
            } else {
                com.garvatec.uk.R.color.button_disabled_background_white
            }))
        button.setTextColor(ContextCompat.getColor(requireContext(),
            if (selected) {
                com.garvatec.uk.R.color.white
            } else {
                com.garvatec.uk.R.color.hint_text_blue
            }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view hierarchy.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        mainActivityViewModel.setTopBarVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view's lifecycle scope, so the work is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            setupFragment(this@RedeemRewardFragment)
        }
    }
}
