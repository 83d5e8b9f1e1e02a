/*
 * Base splash behaviour. applyTheme resolves several theme attributes and then switches the
 * activity to a referenced splash theme. setKeepOnScreenCondition stores the condition and adds a
 * SplashPreDrawListener to the content view. AndroidSplashScreen overrides both methods.
 */
package splash

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition

internal open class BaseSplashScreen(val activity: Activity) {
    /**
     * The default returns false, so until a condition is set the splash is not held.
     */
    internal var keepOnScreenCondition: KeepOnScreenCondition = KeepOnScreenCondition { false }

    open fun applyTheme() {
        val typedValue = TypedValue()
        activity.theme.apply {
            // Every resolveAttribute call writes into the same typedValue, so each result
            // overwrites the one before it.
            resolveAttribute(2130970023, typedValue, true)
            if (resolveAttribute(2130970021, typedValue, true)) {
                getDrawable(typedValue.resourceId)
            }
            resolveAttribute(2130969729, typedValue, true)
            resolveSplashTheme(this, typedValue)
        }
    }

    open fun setKeepOnScreenCondition(keepOnScreenCondition: KeepOnScreenCondition) {
        this.keepOnScreenCondition = keepOnScreenCondition
        val content: View = activity.findViewById<View>(android.R.id.content)!!
        // Unlike AndroidSplashScreen, earlier listeners are not removed here, so each call adds
        // one more.
        content.viewTreeObserver.addOnPreDrawListener(
            SplashPreDrawListener(this, content, 0)
        )
    }

    /**
     * Used by both applyTheme versions. typedValue is overwritten by the lookup.
     */
    protected fun resolveSplashTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        // Switch to the theme referenced by the attribute, if there is one.
        if (currentTheme.resolveAttribute(2130969607, typedValue, true)) {
            val splashTheme = typedValue.resourceId
            // Resources.ID_NULL (0) means the attribute named no resource, so the current theme
            // stays in place.
            if (splashTheme != Resources.ID_NULL) {
                activity.setTheme(splashTheme)
            }
        }
    }
}
