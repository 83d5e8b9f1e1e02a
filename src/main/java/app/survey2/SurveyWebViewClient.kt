/*
 * Intercepts navigation in a survey WebView: each redirect URL is logged and matched against
 * provider success and failure patterns. A match ends the survey through the callback, but only
 * while the lifecycle is at least STARTED and the callback's fragment is still the current
 * destination. Success also logs a completion event with revenue taken from the survey's points. A
 * finished page hides the fragment's progress bar.
 */
package app.survey2

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import analytics.AnalyticsEvents
import app.base.isCurrentDestination
import app.session.core.Logger2
import com.garvatec.uk.surveys.models.SurveyTerminalRedirectState
import com.garvatec.uk.surveys.ui.SurveyFragment
import java.util.Locale
import surveyscreen.SurveyWebViewCallback

/** Watches the survey web view and finishes the survey when the provider redirects to its success or failure page. */
class SurveyWebViewClient(
    private val lifecycle: Lifecycle,
    private val listener: SurveyWebViewCallback,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        listener.fragment.binding?.progressBar?.visibility = View.GONE
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, webResourceRequest: WebResourceRequest): Boolean {
        val url = webResourceRequest.url.toString()
        Logger2.log("WebView redirected to " + url)
        // Returning true cancels the load, so redirects that arrive while the screen is not
        // started are dropped without being acted on.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return true
        val success = Regex("^.*/provider/.+/succes.+$").find(url)
        if (success != null) {
            val fragment = listener.fragment
            // The destination check stops onSurveyFinished from firing once navigation has left
            // this screen; the URL still loads either way.
            if (fragment.isCurrentDestination(2131361809)) {
                val name = SurveyFragment::class.java.name
                Logger2.logValue("Destination was equal ", name)
                val analytics = fragment.analytics
                val points = fragment.survey.points
                // Points are divided by 100 as a float, so 250 points gives 2.5.
                analytics.logEventWithProperties(AnalyticsEvents.surveyCompleted, mapOf("af_revenue" to points / 100.0f))
                listener.onSurveyFinished()
            }
            return false
        }
        // Needs a reason= parameter; group 1 captures its value up to the next & and may be empty.
        val found = Regex("^.+/provider/.+/failure.+reason=([^&]*).*$").find(url)
        if (found != null) {
            var reason = found.groupValues.getOrNull(1)
            // A blank reason becomes a marker string that includes the full URL.
            if (reason == null || reason.isBlank()) reason = String.format(Locale.ROOT, "NO_REASON_PASSED, url: %s", url)
            // Any reason not equal to a state's value falls back to FAILURE; the mapped state is
            // only logged.
            val mapped = SurveyTerminalRedirectState.values().find { it.value == reason } ?: SurveyTerminalRedirectState.FAILURE
            Logger2.logWithTag("Survey failed redirect: " + mapped + ", reason: " + reason, "SurveyFragment")
            val fragment = listener.fragment
            if (fragment.isCurrentDestination(2131361809)) {
                val name = SurveyFragment::class.java.name
                Logger2.logValue("Destination was equal ", name)
                listener.onSurveyFinished()
            }
            return false
        }
        return super.shouldOverrideUrlLoading(view, webResourceRequest)
    }
}
