package offerwall.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.garvatec.uk.offerwall.ui.OfferwallWebViewFragment

/**
 * The web offerwall's chrome client: a page's file input opens the system file chooser through the
 * fragment's launcher; OfferwallCallbacks hands the result to the page.
 */
class OfferwallChromeClient(val fragment: OfferwallWebViewFragment) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // A chooser still open gets no files, as the page asks again.
        fragment.filePathCallback?.onReceiveValue(null)
        fragment.filePathCallback = filePathCallback
        val intent = fileChooserParams?.createIntent() ?: return false
        fragment.filePickerLauncher.launch(intent)
        return true
    }
}
