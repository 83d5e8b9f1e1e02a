/*
 * Shows an interstitial screen for the shopping item passed as a navigation argument while
 * redirectLink, launched once the fragment has started, does its work. onCreateView inflates the
 * view binding after the superclass call. onViewCreated then reads the device id and fills in the
 * reward, name and logo, plus a precaution notice for products only. updateProgress drives a
 * progress bar whose maximum is set to 1500.
 */
package com.garvatec.uk.shopping.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.garvatec.uk.R
import com.garvatec.uk.shopping.models.ShoppingCommon
import com.garvatec.uk.shopping.models.ShoppingCommonType
import com.squareup.picasso.Picasso
import app.shopping.HiltCommonRedirectFragment
import app.shopping.ShoppingCommonRedirectFragmentArgs
import app.shopping.redirectLink
import app.format.toGBP
import javax.inject.Inject
import app.ui.binding.ShoppingCommonFragmentBinding
import app.domain.GetDeviceIdUseCase

class ShoppingCommonRedirectFragment : HiltCommonRedirectFragment(R.layout.shopping_common_fragment) {
    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceId: String
    private var _binding: ShoppingCommonFragmentBinding? = null
    /**
     * Non-null only after onCreateView has inflated the layout; any access before that throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    init {
        injected = false
    }

    private val viewModel: ShoppingCommonRedirectFragmentArgs by navArgs()
    /**
     * Resolved from the navigation arguments on first access and then cached.
     */
    val shoppingCommon: ShoppingCommon by lazy {
        viewModel.shoppingCommon
    }

    @Inject
    lateinit var getDeviceIdUseCase: GetDeviceIdUseCase

    /**
     * Values are measured against the maximum of 1500 set in onViewCreated, so a value of 750
     * fills half the bar.
     */
    fun updateProgress(progress: Int) {
        // API 24 and later animate the change, while older versions set the value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.itemProgress.setProgress(progress, true)
        } else {
            binding.itemProgress.progress = progress
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is created after the superclass call, and its root replaces whatever view
        // the superclass returned.
        _binding = ShoppingCommonFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated runs before onStart, so deviceId is set before the redirect coroutine is
        // launched.
        deviceId = getDeviceIdUseCase.getDeviceId()

        binding.rewardText.text =
            getString(R.string.shopping_advertiser_reward, shoppingCommon.cashback.toGBP)
        binding.advertiserName.text =
            getString(R.string.shopping_advertiser_timer_text, shoppingCommon.name)
        Picasso.get().load(shoppingCommon.iconUrl).into(binding.logoImageView)
        binding.itemProgress.max = 1500

        with(binding.productPrecaution) {
            visibility =
                when (shoppingCommon.type) {
                    // Only PRODUCT items show the precaution text; every other type uses GONE,
                    // which also removes the view's space from the layout.
                    ShoppingCommonType.PRODUCT -> View.VISIBLE
                    else -> View.GONE
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // A new coroutine is launched on each onStart, so redirectLink runs again every time the
        // fragment is restarted; the coroutine pauses while the lifecycle is below STARTED.
        lifecycleScope.launchWhenStarted {
            redirectLink()
        }
    }

}
