package app.net

import android.content.Context
import android.webkit.WebSettings

object NetUtils {
    /** The system's default web user agent, or the HTTP one if WebView is not available. */
    @JvmStatic
    fun getDefaultUserAgent(context: Context): String =
        try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Throwable) {
            System.getProperty("http.agent").orEmpty()
        }
}
