/*
 * Splash controller for the Android path. applyTheme switches to the splash theme and watches the
 * decor view through SplashHierarchyListener. setKeepOnScreenCondition stores the condition and
 * keeps a single SplashPreDrawListener on the content view, replacing any earlier one.
 */
package splash

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition

internal class AndroidSplashScreen(activity: Activity): BaseSplashScreen(activity) {
    private var preDrawListener: SplashPreDrawListener? = null
    private val hierarchyListener = SplashHierarchyListener(this, activity)

    override fun applyTheme() {
        val theme = activity.theme
        resolveSplashTheme(theme, TypedValue())
        val decorView = activity.window.decorView as ViewGroup
        // The listener unregisters itself once a SplashScreenView child is added.
        decorView.setOnHierarchyChangeListener(hierarchyListener)
    }

    override fun setKeepOnScreenCondition(keepOnScreenCondition: KeepOnScreenCondition) {
        this.keepOnScreenCondition = keepOnScreenCondition
        // The !! throws if the activity has no content view.
        val content: View = activity.findViewById<View>(android.R.id.content)!!
        val observer = content.viewTreeObserver
        // Removing the previous listener stops repeated calls from stacking listeners. Removal is
        // skipped on a dead observer, because ViewTreeObserver throws when it is used after it
        // dies.
        preDrawListener?.let {
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(it)
            }
        }
        preDrawListener =
            SplashPreDrawListener(this, content, 1).also { observer.addOnPreDrawListener(it) }
    }
}
