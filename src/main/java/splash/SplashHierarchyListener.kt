/*
 * Reacts to the first SplashScreenView added to the decor view. It computes system window insets
 * against that view's root and then removes itself from the decor view, so later additions are not
 * seen. Child removals are ignored.
 */
package splash

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView

internal class SplashHierarchyListener(private val controller: AndroidSplashScreen, private val activity: Activity):
    ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        // Other children are ignored, and the listener stays registered for them.
        if (child is SplashScreenView) {
            val insets = WindowInsets.Builder().build()

            // An empty inset set and a rect spanning the whole Int range are passed in, and
            // computeSystemWindowInsets can write into the rect.
            val outRect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)

            val consumedInsets = child.rootView.computeSystemWindowInsets(insets, outRect)

            // The result of this check is not used any further.
            val decorFitsWindow = !(consumedInsets === insets && outRect.isEmpty)

            val decorView = activity.window.decorView as ViewGroup
            decorView.setOnHierarchyChangeListener(null) // Disable this listener.
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) { }
}
