package splash

import android.view.View
import android.view.ViewTreeObserver

/**
 * Holds the first frame while the splash screen's keep-on-screen condition holds, then removes
 * itself. Kind 0 is the base screen's listener, kind 1 the Android 12 screen's.
 */
internal class SplashPreDrawListener(
    private val splashScreen: BaseSplashScreen,
    private val content: View,
    private val kind: Int,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (splashScreen.keepOnScreenCondition.shouldKeepOnScreen()) return false
        content.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
