package web

import android.annotation.SuppressLint
import android.webkit.WebView

/** The settings an offerwall page needs: JavaScript and DOM storage on. */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.applyDefaultSettings() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
}
