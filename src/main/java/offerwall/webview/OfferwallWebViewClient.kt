/*
 * Steers navigation inside the offerwall web view. When a page finishes, it stops the
 * swipe-refresh spinner. For each navigation it logs the target and then tries three things in
 * order: open a market link in an external app, block any non-http(s) link, and pass Play Store
 * links to ViewFinder.openPlayStore. It returns true when one of these takes over, and otherwise
 * lets the web view load the URL.
 */
package offerwall.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import app.core.LogTags
import app.session.core.Logger2
import app.util2.ViewFinder
import com.garvatec.uk.offerwall.ui.OfferwallWebViewFragment

class OfferwallWebViewClient(val fragment: OfferwallWebViewFragment) :
    WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Below STARTED the spinner is left untouched.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val b = fragment.binding!!
            (b.c as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).setRefreshing(false)
        }
    }


    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url
        val stableMarker = LogTags.marker
        Logger2.e("Redirecting to URL: " + uri, "OfferwallWebViewFragment")
        val appActivity2 = fragment.activity
        val action = WebViewGoBackAction(webView, index = 0)

        var handled: Boolean
        // The scheme test is case-sensitive, so only a lowercase "market" scheme reaches this
        // branch.
        if (webView != null && uri != null && appActivity2 != null && uri.scheme.equals("market", ignoreCase = false)) {
            try {
                appActivity2.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                })
                // After the link is handed to another app, the web view steps back from the page
                // that led there.
                action.invoke()
                handled = true
            } catch (e: ActivityNotFoundException) {
                // handle market urls to open play store website
                handled = ViewFinder.openPlayStore(
                    webView,
                    Uri.parse("https://play.google.com/store/apps/" + uri.host + "?" + uri.query),
                    appActivity2,
                    action,
                )
            }
            if (handled) {
                val builder = StringBuilder()
                val stableMarker = LogTags.marker
                builder.append("Handled market url: ")
                builder.append(uri)
                val handledMessage = builder.toString()
                Logger2.e(handledMessage, "OfferwallWebViewFragment")
                return true
            }
        }

        // A null request turns into the string "null", which matches neither prefix, so it is
        // blocked here as well.
        if (!uri.toString().startsWith("http", ignoreCase = true) && !uri.toString()
                .startsWith("https", ignoreCase = true)
        ) {
            val builder = StringBuilder()
            val stableMarker = LogTags.marker
            builder.append("Don't load non-http(s) schema link: ")
            builder.append(uri)
            val message = builder.toString()
            Logger2.e(message, "OfferwallWebViewFragment")
            return true
        }

        if (ViewFinder.openPlayStore(webView, uri, fragment.activity, WebViewGoBackAction(webView, 1))) {
            val builder = StringBuilder()
            val stableMarker = LogTags.marker
            builder.append("Handled Play Store url: ")
            builder.append(uri)
            val message = builder.toString()
            Logger2.e(message, "OfferwallWebViewFragment")
            return true
        }

        // The default implementation returns false, so the web view loads the URL itself.
        return super.shouldOverrideUrlLoading(webView, request)
    }
}
