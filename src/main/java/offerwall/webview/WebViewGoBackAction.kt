/*
 * Steps a possibly null web view back one page when invoked; a null view does nothing.
 */
package offerwall.webview

import android.webkit.WebView
import kotlin.jvm.functions.Function0

class WebViewGoBackAction(val webView: WebView?, val index: Int) :
    Function0<Unit> {
    override fun invoke() {
        webView?.goBack()
    }
}
