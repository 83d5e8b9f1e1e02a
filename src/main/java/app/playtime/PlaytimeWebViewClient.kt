/*
 * Handles WebView callbacks for a LoaderTask owner: load failures, HTTP and SSL errors, loss of
 * the render process, and navigation. Every error callback is funneled into the string-based
 * onReceivedError. That method logs the error through LoaderTask.logCallback. It then either
 * retries some URLs, by routing them to owner.loadUrl or shouldOverrideUrlLoading, or reports the
 * error with LoaderTask.handleError. shouldOverrideUrlLoading takes over navigation: it upgrades
 * disallowed cleartext http URLs to https and loads them through the owner instead of letting the
 * WebView load them. When the render process dies, a diagnostic ErrorReport is sent and the owner
 * is cleaned up, finished and marked as not running.
 */
package app.playtime

import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.security.NetworkSecurityPolicy
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import reporting.ErrorReport

/**
 * owner receives every load and every error report. webView is the instance this client was built
 * with, and it is only compared with the callback's view in onRenderProcessGone.
 */
class PlaytimeWebViewClient(
    val owner: LoaderTask,
    val webView: WebView,
) : WebViewClient() {
    @Suppress("DEPRECATION")
    override fun onReceivedError(webView: WebView, errorCode: Int, description: String?, failingUrl: String) {
        LoaderTask.logCallback(owner, "onReceivedError", webView, failingUrl, arrayOf<Any?>(description, errorCode))
        try {
            val url = Uri.parse(failingUrl)
            when {
                // A market URL that the WebView cannot open is handed to the owner's loadUrl, and
                // no error is reported.
                WebViewClient.ERROR_UNSUPPORTED_SCHEME == errorCode && "market" == url.scheme -> {
                    owner.loadUrl(failingUrl)
                    return
                }

                // For an intent URL, the fragment is split on ';' and the first part starting with
                // S.browser_fallback_url= supplies the URL to load. For example, the fragment
                // 'Intent;scheme=x;S.browser_fallback_url=Y;end' loads Y. The return inside the
                // inlined forEach leaves onReceivedError itself, so handleError is skipped. If no
                // part matches, control falls through to handleError. A null fragment throws and
                // lands in the catch.
                WebViewClient.ERROR_UNSUPPORTED_SCHEME == errorCode && "intent" == url.scheme -> {
                    url.fragment!!
                        .split(";")
                        .forEach { part ->
                            if (part.startsWith("S.browser_fallback_url=")) {
                                shouldOverrideUrlLoading(webView, part.substring("S.browser_fallback_url=".length))
                                return
                            }
                        }
                }

                // From API 28, an http load whose host is not permitted cleartext traffic can fail
                // with ERROR_UNKNOWN. The URL is rebuilt with only the scheme changed to https,
                // keeping host, path and query. It is then retried through
                // shouldOverrideUrlLoading, so the owner-type check there still applies. If the
                // host is permitted, the error is reported as usual.
                errorCode == WebViewClient.ERROR_UNKNOWN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && "http" == url.scheme -> {
                    if (!NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(url.host)) {
                        val httpsUrl = url
                            .buildUpon()
                            .scheme("https")
                            .toString()
                        AppLog.debug(
                            "TLL2",
                            "Replaced http with https link due to cleartext traffic; now: $httpsUrl",
                        )
                        shouldOverrideUrlLoading(webView, httpsUrl)
                        return
                    }
                }
            }
            // Reached for every error that no branch above returned from.
            LoaderTask.handleError(owner, errorCode, failingUrl)
        } catch (e: Exception) {
            AppLog.warn("Pokemon", e)
        }
    }

    /**
     * Unpacks the request form into code, description and URL so that both overloads share one
     * path.
     */
    override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError) {
        onReceivedError(
            webView,
            error.errorCode,
            error.description.toString(),
            request.url.toString(),
        )
    }

    /**
     * The HTTP status code is passed in the errorCode slot. The WebViewClient ERROR_ constants are
     * negative and status codes are positive, so these errors never match a retry branch and go
     * straight to handleError.
     */
    override fun onReceivedHttpError(webView: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        onReceivedError(
            webView,
            errorResponse.statusCode,
            errorResponse.reasonPhrase,
            request.url.toString(),
        )
    }

    /**
     * The SSL failure is recast as ERROR_FAILED_SSL_HANDSHAKE, which no retry branch checks, so it
     * ends in handleError with the SslError text as description.
     */
    override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError) {
        onReceivedError(
            webView,
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
            error.toString(),
            error.url,
        )
    }

    /**
     * Returning true tells the WebView that the app handled the dead renderer. Returning false, as
     * the catch does, leaves the platform to crash or kill the app.
     */
    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
    ): Boolean {
        LoaderTask.logCallback(
            owner,
            "onRenderProcessGone",
            view,
            view.url,
            arrayOf<Any?>(detail.didCrash(), detail.rendererPriorityAtExit()),
        )
        return try {
            val report = ErrorReport("webview")
            report.message = "WebView crash because render process is gone"
            report.putInt(detail.rendererPriorityAtExit(), "RendererPriority")
            report.putBoolean("DidCrash", detail.didCrash())
            // Records whether owner.webViewRef still yields a WebView, and whether the dying view
            // is the one this client was built with.
            report.putBoolean("WebViewIsNull", owner.webViewRef.get() == null)
            report.putBoolean("WebViewInstancesEqual", webView == view)
            report.putString("ChromeVersion", Utils.chromeVersion(view.context))
            report.putString("Component", "TLL")
            val type = owner.type
            // The type is stored shifted by one; zero means no type was set
            if (type == 0) {
                // A zero type throws before send, so the catch logs it. In that case no report
                // goes out, the owner is not finished, and false is returned.
                throw NullPointerException()
            }
            // Because of the stored shift, an owner.type of 3 is reported as Type 2.
            report.putInt(type - 1, "Type")
            report.putInt(owner.retries.get(), "Retries")
            report.putString("ActionLog", owner.actionLog.toString())
            report.putInt(owner.redirects.get(), "Redirects")
            report.putString("Queue", AppExecutors.taskExecutor.queue.toString())
            report.send()
            val failingUrl = view.url
            // One of two fixed codes is chosen by didCrash, so handleError receives a different
            // code for a crash than for a renderer the system killed.
            val errorCode =
                if (detail.didCrash()) {
                    181472784
                } else {
                    181472785
                }
            // The error is reported with the view's last URL. The owner is then cleaned up,
            // finished and flagged as not running, in that order.
            LoaderTask.handleError(owner, errorCode, failingUrl)
            owner.cleanUp()
            owner.finish()
            owner.running = false
            true
        } catch (exception: Exception) {
            AppLog.warn("Pokemon", exception)
            false
        }
    }

    /**
     * Delegates to the String overload so that both callbacks share its type check and https
     * upgrade.
     */
    override fun shouldOverrideUrlLoading(
        webView: WebView,
        request: WebResourceRequest,
    ): Boolean = shouldOverrideUrlLoading(webView, request.url.toString())

    /**
     * Returns false only for owner types 2 and 3 when interceptNavigation is off, which lets the
     * WebView load the URL itself. Otherwise it loads the URL, upgraded if needed, through
     * owner.loadUrl and returns true. It also returns true after a logged exception, so the
     * WebView never loads the URL on its own.
     */
    override fun shouldOverrideUrlLoading(
        webView: WebView,
        url: String,
    ): Boolean {
        LoaderTask.logCallback(owner, "shouldOverrideUrlLoading", webView, url, arrayOf<Any?>())
        try {
            val type = owner.type
            // For these loader types the WebView loads the URL itself unless navigation is intercepted
            if ((type == 2 || type == 3) && !owner.interceptNavigation) {
                return false
            }

            var newUrl = url
            val uri = Uri.parse(newUrl)

            // Applies the same cleartext rule as onReceivedError, but before loading. Below API
            // 28, or for hosts permitted cleartext traffic, the URL is loaded unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && "http" == uri.scheme) {
                if (!NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(uri.host)) {
                    newUrl =
                        uri
                            .buildUpon()
                            .scheme("https")
                            .toString()
                    AppLog.debug(
                        "TLL2",
                        "Replaced http with https link due to cleartext traffic; now: $newUrl",
                    )
                }
            }

            owner.loadUrl(newUrl)
        } catch (e: Exception) {
            AppLog.warn("Pokemon", e)
        }
        return true
    }
}
