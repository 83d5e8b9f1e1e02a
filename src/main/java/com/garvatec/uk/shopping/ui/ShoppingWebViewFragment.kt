/*
 * Hosts a shop's website in an in-app WebView, with a header showing the name and cashback and
 * back/forward controls. It runs timer while the view is at least STARTED and shows a coupon sheet
 * when the shop has coupons. All setup happens in onCreateView: it binds the item's details, wires
 * the buttons, installs page and key handling, logs and tracks the visit, then loads the URL.
 * updateNavigationButtons keeps the navigation buttons in step with the WebView history. The two
 * close buttons and the back-press callback all go through showCloseDialog.
 */
package com.garvatec.uk.shopping.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.garvatec.uk.R
import com.garvatec.uk.shopping.models.ShoppingCommon
import app.shopping.remote.ShoppingRepository
import app.shopping.ShoppingWebViewFragmentBase
import app.shopping.ShoppingTimer
import app.shopping.ShoppingWebViewFragmentArgs
import app.shopping.ShoppingWebViewAction
import app.shopping.CouponListFragment
import app.shopping.ShoppingCouponsLoader
import common.openLink
import app.shopping.enableZoomBtn
import app.shopping.timer
import app.format.toGBP
import com.garvatec.uk.common.ui.activity.MainActivity
import app.base.addBackPressedCallback
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.core.Logger
import analytics.Analytics
import analytics.storeItemProps
import app.ui.binding.ShoppingWebviewFragmentBinding
import app.domain.GetDeviceIdUseCase

class ShoppingWebViewFragment : ShoppingWebViewFragmentBase(R.layout.shopping_webview_fragment) {
    private var _binding: ShoppingWebviewFragmentBinding? = null
    /**
     * Non-null only after inflation in onCreateView; accessing it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    init {
        injected = false
    }

    /**
     * This is a navArgs delegate; shoppingCommon reads its value lazily on first use.
     */
    val viewModel = navArgs<ShoppingWebViewFragmentArgs>()
    lateinit var deviceId: String
    val shoppingCommon: ShoppingCommon by lazy { viewModel.value.shoppingCommon }
    lateinit var views: List<View>
    lateinit var shoppingTimer: ShoppingTimer

    @Inject
    lateinit var shoppingRepository: ShoppingRepository

    @Inject
    lateinit var getDeviceIdUseCase: GetDeviceIdUseCase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ShoppingWebviewFragmentBinding.inflate(inflater, container, false)

        deviceId = getDeviceIdUseCase.getDeviceId()

        // Populate UI with data from shopping common
        binding.headerText.text = shoppingCommon.name
        binding.rewardTextView.text =
            getString(R.string.shopping_webview_reward, shoppingCommon.cashback.toGBP)
        // The earlier cashback line is visible only when originalCashback exists; otherwise it is
        // hidden and its text is left unset.
        binding.cashbackWas.isVisible = shoppingCommon.originalCashback != null
        shoppingCommon.originalCashback?.let { cashback ->
            binding.cashbackWas.text = getString(R.string.cashback_reward, cashback.toGBP)
        }

        // The cast runs inside the lambda, so the activity is looked up each time timer calls it;
        // a host activity that is not a MainActivity would throw ClassCastException.
        val activityProvider = { activity as MainActivity }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts timer each time the view reaches STARTED and cancels it
            // when the view drops below that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                timer(activityProvider, R.id.main_container)
            }
        }

        // The shop's coupons open in the coupon sheet over its site; a coupon opens its own redirect.
        viewLifecycleOwner.lifecycleScope.launch {
            // The callback receives the coupons and their count; the sheet opens only when the
            // count is positive, and the list is force-unwrapped on that basis.
            ShoppingCouponsLoader(this@ShoppingWebViewFragment) { coupons, count ->
                if (count > 0) {
                    // Picking a coupon converts it to ShoppingCommon and hands it to openLink.
                    CouponListFragment(coupons!!, shoppingCommon) { coupon -> openLink(coupon.convertToShoppingCommon()) }
                        .show(childFragmentManager, "coupons")
                }
            }.load()
        }

        binding.closeButton.setOnClickListener {
            showCloseDialog()
        }
        binding.navigateBackButton.setOnClickListener {
            binding.webView.goBack()
        }
        binding.navigateForwardButton.setOnClickListener {
            binding.webView.goForward()
        }
        // The bottom prev/next buttons repeat the header arrows' goBack and goForward.
        binding.prevButton.setOnClickListener {
            binding.webView.goBack()
        }
        binding.nextButton.setOnClickListener {
            binding.webView.goForward()
        }
        binding.closeTopButton.setOnClickListener {
            showCloseDialog()
        }

        binding.webView.enableZoomBtn()
        // Allow web views to share cookies with other views in the app
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        binding.webView.webViewClient = object : WebViewClient() {
            // Button states are refreshed once a page finishes, when the history includes that
            // page, and the loading indicator is hidden at the same time.
            override fun onPageFinished(view: WebView, url: String) {
                updateNavigationButtons()
                binding.progressIndicator.visibility = View.GONE
            }
        }

        // The back key steps through page history while canGoBack is true; otherwise the event is
        // not consumed and goes on to normal back handling.
        binding.webView.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
                // The buttons are refreshed before goBack, so they reflect the old page until
                // onPageFinished refreshes them again.
                updateNavigationButtons()
                binding.webView.goBack()
                true
            } else {
                false
            }
        }

        addBackPressedCallback { showCloseDialog() }

        Logger.d("Open advertiser url: " + shoppingCommon.url, "ShoppingWebViewFragment")
        // Tracked on each view creation, with the shop's name and URL as properties.
        analytics.track(
            Analytics.CASHBACK_VIEW,
            storeItemProps(shoppingCommon.name, shoppingCommon.url)
        )
        binding.webView.loadUrl(shoppingCommon.url)

        // This runs right after loadUrl, before the page has finished, so the states are set again
        // in onPageFinished.
        updateNavigationButtons()

        return binding.root
    }

    /**
     * Back buttons follow canGoBack and forward buttons follow canGoForward, so each pair is
     * always enabled together.
     */
    fun updateNavigationButtons() {
        binding.prevButton.isEnabled = binding.webView.canGoBack()
        binding.navigateBackButton.isEnabled = binding.webView.canGoBack()
        binding.nextButton.isEnabled = binding.webView.canGoForward()
        binding.navigateForwardButton.isEnabled = binding.webView.canGoForward()
    }

    fun showCloseDialog() {
        // Each call records the close-tap event with the shop name before the dialog appears.
        analytics.track(Analytics.CASHBACK_TAP_CLOSE, mapOf("Advertiser Name" to shoppingCommon.name))
        // The last lambda runs ShoppingWebViewAction with this fragment and 1, the same action the
        // stay button triggers.
        showDialogWithCustomLayout(
            requireContext(),
            2131558458,
            { dialog ->
                dialog.findViewById<View>(R.id.stay_button)!!.setOnClickListener { ShoppingWebViewAction(this, 1)() }
                // Leaving dismisses the dialog first, then pops this fragment off the navigation
                // back stack.
                dialog.findViewById<View>(R.id.leave_button)!!.setOnClickListener {
                    dismissDialog()
                    findNavController().popBackStack()
                }
            },
            { ShoppingWebViewAction(this, 1)() }
        )
    }
}
