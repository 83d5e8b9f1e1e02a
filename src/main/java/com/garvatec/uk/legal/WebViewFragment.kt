/*
 * Shows one legal page in a WebView. The page comes from the navigation argument legalUrl, which
 * carries both the link and its analytics name. The view is inflated from activity_legal and bound
 * with WebViewBinding. onViewCreated wires the back button, sets up the WebView's night-mode and
 * loading callbacks, loads the link and records the opening in analytics.
 */
package com.garvatec.uk.legal

import J4.BaseWebViewFragment
import com.garvatec.uk.databinding.WebViewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.garvatec.uk.R
import com.garvatec.uk.common.ui.fragment.LegalUrl
import i4.setupWebView
import app.base.isNightModeEnabled
import app.base.navigateBack
import javax.inject.Inject
import analytics.Analytics
import analytics.AnalyticsEvents
import analytics.referralScreenName
import app.main.MainActivityViewModel

class WebViewFragment : BaseWebViewFragment() {

    private val args by navArgs<WebViewFragmentArgs>()

    private var _binding: WebViewBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException whenever _binding is null, such as before
     * onCreateView.
     */
    val binding get() = requireNotNull(_binding)

    /** Lazy so the arguments are read only after the fragment is attached; a missing "legalUrl" argument throws. */
    private val legalUrl by lazy { args.legalUrl }

    private val referralViewModel by activityViewModels<MainActivityViewModel>()
    @Inject lateinit var analytics: Analytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = WebViewBinding.bind(inflater.inflate(R.layout.activity_legal, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // The back action (FragmentClickListener index 3): leave the page.
        backButton.setOnClickListener { navigateBack() }

        // Night mode is passed as a bound function rather than a Boolean, so setupWebView reads it
        // when it needs it.
        webView.setupWebView(isNightMode = this@WebViewFragment::isNightModeEnabled, setLoading = { isLoading ->
            progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        // This is the first read of legalUrl, so the navigation argument is resolved here.
        webView.loadUrl(legalUrl.link)
        // analytics is field-injected, so it must be set before this line runs.
        analytics.track(AnalyticsEvents.legalLinkOpened, mapOf("Legal link name" to legalUrl.analyticsName, "Referral Screen" to referralViewModel.referralScreenId.referralScreenName()))
    }
}
