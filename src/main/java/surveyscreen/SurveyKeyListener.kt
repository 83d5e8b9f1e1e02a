package surveyscreen

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/** The survey web view's keys: back goes back a page in the survey while it has one. */
class SurveyKeyListener : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val webView = view as WebView
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }
}
