/*
 * Drives the offerwall WebView for a PrivonorActivity. It toggles the activity's views as pages
 * start and finish, tells the catalog listener once on the first finished page, and rebuilds the
 * WebView after its renderer dies. Requests that PrivonorActivity.k accepts are served from
 * bundled files on disk. While the activity's E is true, other requests are filtered by host and
 * path, and some are answered with PrivonorActivity.K. Navigation is handed to an external VIEW
 * intent rather than loaded in place.
 */
package app.playtime

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import common.AsyncImageCard
import io.privonor.sdk.Playtime
import io.privonor.sdk.internal.PrivonorActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.net.URLConnection
import java.util.Locale
import reporting.ErrorReport
import tasks.PageRevealTask

class OfferwallWebViewClient(val activity: PrivonorActivity, val context: Context) : WebViewClient() {
    /**
     * Set after the first finished page, so onCatalogOpened fires once per client however many
     * pages finish later.
     */
    var catalogOpened = false
    override fun onPageFinished(view: WebView?, url: String?) {
        if (!this.catalogOpened) {
            AppLog.print("Catalog opened.")
            if (Playtime.getCatalogListener() != null) {
                Playtime.getCatalogListener().onCatalogOpened("offerwall")
            }
            this.catalogOpened = true
        }
        // On every finish, v and b are made visible and f hidden; any null member is skipped.
        val current = activity
        val overlay = current.v
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE)
        }
        val webView = current.b
        if (webView != null) {
            webView.setVisibility(View.VISIBLE)
        }
        val loader = current.f
        if (loader != null) {
            loader.setVisibility(View.GONE)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val loader = activity.f
        if (loader != null) {
            loader.setVisibility(View.INVISIBLE)
        }
        // Schedules a PageRevealTask for this client 300 ms after each page start.
        activity.f.postDelayed(PageRevealTask(this, 23), 300L)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        // Only an HTTP 406 for a URL starting with the prod host reaches this branch, which puts
        // "m" under key 1 in the activity's G; all other HTTP errors are ignored.
        if (request!!.url.toString().startsWith("https://prod.offers.example") && response!!.statusCode == 406) {
            AppLog.debug("PrivonorWebView", "Set user to fraud because request in WebView returned 406")
            activity.G.put(1, "m")
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        AppLog.warn(
            "PrivonorActivity",
            "main WebView onRenderProcessGone; rendererPriority: ${detail!!.rendererPriorityAtExit()}, did crash: ${detail.didCrash()}"
        )
        // The report is sent only when the renderer crashed; a renderer ended for another reason
        // skips it but still gets the rebuild below.
        if (detail.didCrash()) {
            val current = activity
            val errorReport = ErrorReport("webview")
            errorReport.message = "WebView crash because render process is gone"
            errorReport.putInt(detail.rendererPriorityAtExit(), "RendererPriority")
            errorReport.putBoolean("DidCrash", detail.didCrash())
            errorReport.putString("SubId1", current.c.uaNetwork)
            errorReport.putString("SubId2", current.c.uaChannel)
            errorReport.putString("ua_network", current.c.uaNetwork)
            errorReport.putString("ua_channel", current.c.uaChannel)
            errorReport.putString("ua_subpublisher_encrypted", current.c.uaSubPublisherEncrypted)
            errorReport.putString("ua_subpublisher_cleartext", current.c.uaSubPublisherCleartext)
            errorReport.putString("placement", current.c.placement)
            // Records whether b was already null when the crash was handled, before the rebuild
            // replaces it.
            errorReport.putBoolean("WebViewIsNull", current.b == null)
            errorReport.putString("ChromeVersion", Utils.chromeVersion(current))
            errorReport.send()
        }
        // Replace the dead WebView with a fresh one in the same place and reload
        val layoutParams = view!!.layoutParams
        val parent = view.parent as ViewGroup
        // The old WebView is detached and destroyed because it cannot be reused once its renderer
        // is gone; its layout params are kept so the new one takes the same size.
        parent.removeView(view)
        view.destroy()
        val current = activity
        current.b = null
        current.b = WebView(context)
        current.b.setLayoutParams(layoutParams)
        // Index 0 makes the new WebView the parent's first child, drawn beneath any siblings.
        parent.addView(current.b, 0)
        parent.requestLayout()
        current.n()
        // Returning true tells the framework the loss was handled, so the app process is not
        // killed.
        return true
    }

    /**
     * Returns null to let the WebView fetch a request itself, or a ready response to use in its
     * place.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        val isBundleRequest = PrivonorActivity.k(url)
        var response: WebResourceResponse? = null
        if (isBundleRequest) {
            // Serve bundled files from local storage
            val context = view!!.context
            val stream = PrivonorActivity.I
            val map = PrivonorActivity.J
            if (PrivonorActivity.k(url)) {
                var filePath: String? = null
                try {
                    // Only the URL path is used: a path "app/main.js" becomes "/app/main.js" and
                    // is appended to the bundle directory.
                    val path = URI(url).path
                    var relativePath = path
                    if (!path.startsWith("/")) {
                        relativePath = "/$path"
                    }
                    filePath = AsyncImageCard.bundlePath(context) + relativePath
                    val file = File(filePath)
                    if (!file.exists()) {
                        response = WebResourceResponse("text/plain", "utf-8", 404, "Not Found", map, stream)
                    } else {
                        val contentTypeFromName = URLConnection.guessContentTypeFromName(file.name)
                        // Files ending in .js are given text/javascript; others use the type
                        // URLConnection guesses from the file name, which is null for an unknown
                        // extension.
                        response = if (!file.toString().endsWith(".js")) {
                            WebResourceResponse(contentTypeFromName, "utf-8", 200, "OK", map, FileInputStream(file)
                            )
                        } else {
                            WebResourceResponse(
                                "text/javascript",
                                "utf-8",
                                200,
                                "OK",
                                map,
                                FileInputStream(file)
                            )
                        }
                    }
                } catch (e: IOException) {
                    AppLog.error("PrivonorActivity", e, "handleBundleRequest: io exception.")
                    response = WebResourceResponse(
                        "text/plain",
                        "utf-8",
                        500,
                        "Internal Error",
                        map,
                        stream
                    )
                } catch (e: Exception) {
                    // Other exceptions are only logged, leaving response null so the WebView loads
                    // the URL itself.
                    AppLog.error("PrivonorActivity", e, "handleBundleRequest: exception.")
                }
            }
            return response
        }
        // Filtering below runs only while the activity's E is true; otherwise every non-bundle
        // request loads normally.
        if (!activity.E) {
            return null
        }
        // Only requests to the service's own allowed paths pass; everything else is blocked
        val blocked = UrlFilter.isBlocked(url)
        if (!blocked) {
            try {
                val parse = Uri.parse(url)
                val host = parse.host
                val path2 = parse.path
                val scheme = parse.scheme
                // Host, path and scheme are each checked for a blocked host, and any match is
                // answered with K.
                if (UrlFilter.containsBlockedHost(arrayOf(host, path2, scheme))) {
                    return PrivonorActivity.K
                }
                // Hosts not containing offers.example pass untouched; a request to another domain
                // loads normally.
                if (!host!!.lowercase(Locale.ROOT).contains("offers.example")) {
                    return null
                }
                // On the prod host, paths such as /v1/user/42/event pass.
                if ("https://prod.offers.example" == "$scheme://$host") {
                    if ((path2!!.startsWith("/v1/user/") && path2.endsWith("event"))) {
                        return null
                    }
                }
                // Any offers.example path under /legal/ passes. Outside it, only paths ending in
                // /revoke-consent and exactly /v1/support/sdk pass; the rest get K, so /v1/offers
                // on the prod host gets K.
                if (!path2!!.startsWith("/legal/")) {
                    if (path2.endsWith("/revoke-consent")) {
                        return null
                    }
                    if (path2 == "/v1/support/sdk") {
                        return null
                    }
                    return PrivonorActivity.K
                }
                return null
            } catch (e: Exception) {
                // A parse failure or a null host or path lands here and is answered with K.
                AppLog.warn("PrivonorActivity", e, "Exception in handling WebView Request.")
                return PrivonorActivity.K
            }
        } else {
            // URLs that UrlFilter.isBlocked rejects get K without parsing.
            return PrivonorActivity.K
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Each URL is opened through an external VIEW intent, and a failed launch, such as no app
        // for the URL, is dropped silently.
        try {
            activity.startActivity(
                Intent(
                    "android.intent.action.VIEW", Uri.parse(
                        url
                    )
                )
            )
        } catch (e: Exception) {
        }
        // Returning true means the WebView never navigates to the URL itself.
        return true
    }
}
