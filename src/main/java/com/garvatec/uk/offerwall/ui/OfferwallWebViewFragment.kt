/*
 * Shows an offerwall web page inside a WebView screen. When the view is created, it inflates the
 * layout and looks up the back label, the swipe-refresh container and the WebView. It wraps them
 * in a binding and wires up the click, refresh, back-press, web and chrome clients. It then loads
 * the configured URL with the refresh spinner already showing. The URL comes from the navigation
 * arguments, and analytics records a provider view only on a fresh creation.
 */
package com.garvatec.uk.offerwall.ui

import analytics.trackOfferwallProviderViewed
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.base.addBackPressedCallback
import com.garvatec.uk.R
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import app.ui.binding.FragmentOfferwallWebviewBinding
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import web.applyDefaultSettings
import offerwall.webview.OfferwallCallbacks as OfferwallRefreshListener
import offerwall.webview.OfferwallChromeClient
import offerwall.webview.OfferwallWebViewClient as OfferwallWebClient
import offerwall.webview.OfferwallWebViewFragmentArgs

@AndroidEntryPoint
class OfferwallWebViewFragment : BaseFragment(R.layout.fragment_offerwall_webview) {
    /**
     * This is set only in onCreateView, and every later access uses !!, so any use before the view
     * exists throws.
     */
    var binding: FragmentOfferwallWebviewBinding? = null

    private val args: OfferwallWebViewFragmentArgs by navArgs()

    /**
     * Lazy, so the arguments are read on first use after the fragment has them. The cast throws
     * ClassCastException if the config is any subtype other than WebViewOfferwallConfig.
     */
    private val urlLazy by lazy {
        (args.offerwallConfig as OfferwallConfig.WebViewOfferwallConfig).url
    }
    private val providerLazy by lazy { args.provider }

    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered as a property initializer, which satisfies the requirement to register before the
     * fragment is started. Results go to a listener built on this fragment.
     */
    val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OfferwallRefreshListener(this)
    )

    private companion object {
        const val TAG = "OfferwallWebViewFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Each required child is looked up by ID, and a missing one throws with its resource name
        // in the message.
        val layout = inflater.inflate(R.layout.fragment_offerwall_webview, container, false)

        val backButton = ViewBindings.findChildViewById<TextView>(layout, R.id.backButtonText)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.backButtonText)
            )

        val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(layout, R.id.swipeRefreshLayout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.swipeRefreshLayout)
            )

        val webView = ViewBindings.findChildViewById<WebView>(layout, R.id.webView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.webView)
            )

        binding = FragmentOfferwallWebviewBinding(
            layout as LinearLayout,
            backButton,
            swipeRefreshLayout,
            webView
        )
        // The flag is set while the view is being built, before loadUrl is called, not when the
        // page finishes loading.
        prefs.isOfferwallUrlLoaded(true)

        (binding!!.b as TextView).setOnClickListener {
            findNavController().popBackStack()
        }
        (binding!!.c as SwipeRefreshLayout).setOnRefreshListener(OfferwallRefreshListener(this))
        (binding!!.d as WebView).webViewClient = OfferwallWebClient(this)
        (binding!!.d as WebView).webChromeClient = OfferwallChromeClient(this)
        // Navigate back inside the web page first, then leave the screen
        addBackPressedCallback {
            val currentWebView = binding!!.d as WebView
            if (currentWebView.canGoBack()) {
                currentWebView.goBack()
            } else {
                findNavController().popBackStack()
            }
        }

        (binding!!.d as WebView).applyDefaultSettings()
        (binding!!.c as SwipeRefreshLayout).isRefreshing = true
        Logger.e("Loading offerwall URL: $urlLazy", TAG)
        (binding!!.d as WebView).loadUrl(urlLazy)
        // Returns the same inflated layout, held as the binding's root.
        return binding!!.a as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The saved state is null only on first creation, so a recreated fragment does not record
        // the view a second time.
        if (savedInstanceState == null) {
            analytics.trackOfferwallProviderViewed(providerLazy)
        }
    }
}
