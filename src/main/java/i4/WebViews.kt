package i4

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

/**
 * Sets up a web view that shows the app's pages: JavaScript and DOM storage on, links open in the
 * view itself, [setLoading] told when a page starts and finishes loading, and the page darkened
 * when [isNightMode] says so.
 */
fun WebView.setupWebView(isNightMode: () -> Boolean, setLoading: (Boolean) -> Unit) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    if (isNightMode() && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
        WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
    }
    webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            setLoading(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            setLoading(false)
        }
    }
}
