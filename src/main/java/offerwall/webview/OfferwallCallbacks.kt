/*
 * Sends an activity result back to the fragment's pending WebView file-chooser callback and then
 * clears that callback; on swipe-to-refresh, it reloads the view held in the fragment binding's d.
 */
package offerwall.webview

import androidx.activity.result.ActivityResult as ResultData
import androidx.activity.result.ActivityResultCallback as ResultCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.garvatec.uk.offerwall.ui.OfferwallWebViewFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener

class OfferwallCallbacks(val fragment: OfferwallWebViewFragment) : ResultCallback<ResultData>, RefreshListener {
    override fun onActivityResult(result: ResultData) {
        fragment.filePathCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data),
        )
        // If no callback was pending, the ?. call delivers nothing; clearing it afterward keeps a
        // later result from reaching a chooser that was already answered.
        fragment.filePathCallback = null
    }

    override fun onRefresh() {
        // The !! throws if binding is null, so a refresh only works while the binding is set.
        val swipeRefreshLayout = fragment.binding!!.d
        (swipeRefreshLayout as WebView).reload()
    }
}
