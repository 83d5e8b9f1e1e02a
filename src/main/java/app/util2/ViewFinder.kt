package app.util2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.google.firebase.auth.FirebaseUser
import kotlin.jvm.functions.Function0

/** Small helpers that callers import under this name (not the view-binding lookup). */
object ViewFinder {
    /** The user's first name: the first word of the display name, or null when it has none. */
    @JvmStatic
    fun getFirstNonEmptyName(user: FirebaseUser?): String? =
        user?.displayName?.trim()?.split(Regex("\\s+"))?.firstOrNull { it.isNotEmpty() }

    /**
     * Opens a Play Store page (play.google.com) outside the web view, then runs [afterOpen]; false
     * for any other link, or when nothing on the device opens it.
     */
    @JvmStatic
    fun openPlayStore(webView: WebView?, uri: Uri?, activity: Activity?, afterOpen: Function0<Unit>): Boolean {
        if (webView == null || uri == null || activity == null || uri.host != "play.google.com") return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            afterOpen.invoke()
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
