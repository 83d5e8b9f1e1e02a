/*
 * Handles activity results from the web view's file chooser and pull-to-refresh requests for the
 * offerwall fragment. A result is parsed into file URIs and passed to the fragment's pending file
 * callback, which is then cleared. A refresh reloads the web view held in the fragment's binding.
 */
package offerwall.webview

import activityresult.ResultCallback
import activityresult.ResultData
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.garvatec.uk.offerwall.ui.OfferwallWebViewFragment
import refresh.RefreshListener

class OfferwallCallbacks(val fragment: OfferwallWebViewFragment) : ResultCallback<ResultData>, RefreshListener {
    override fun onActivityResult(result: ResultData) {
        val stableMarker = OfferwallWebViewFragment.stableMarker
        fragment.filePathCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data),
        )
        // Cleared so that a second result finds no callback and does nothing.
        fragment.filePathCallback = null
    }

    override fun onRefresh() {
        val stableMarker = OfferwallWebViewFragment.stableMarker
        val swipeRefreshLayout = fragment.binding!!.d
        (swipeRefreshLayout as WebView).reload()
    }
}
