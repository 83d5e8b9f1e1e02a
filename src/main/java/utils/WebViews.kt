package utils

import android.webkit.WebView

/** Sets up a web view for a third party's pages (a survey provider's): JavaScript and DOM storage on. */
fun WebView.configureUnrestricted() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
}
