package app.permission.flow

import android.view.View
import analytics.AnalyticsEvents
import app.base.NavigationHelper
import app.base.setFragmentResult
import androidx.core.os.bundleOf
import com.garvatec.uk.shopping.permission.AccessibilityPermissionForShoppingFragment

class AccessibilityClickListener(
    val fragment: AccessibilityPermissionForShoppingFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Action 0 starts the permission check; any other value is treated as skip.
        when (action) {
            0 -> {
                fragment.analytics.trackEvent(AnalyticsEvents.affiliateAccessibilityClick)
                fragment.checkAccessibilityPermission(false)
            }
            else -> {
                fragment.analytics.trackEvent(AnalyticsEvents.affiliateAccessibilitySkip)
                // Reports a declined result on the key PermissionRequester listens on before
                // leaving.
                setFragmentResult(bundleOf("ACCEPTED_AND_GRANTED_BUNDLE_KEY" to false), fragment, "ACCESSIBILITY_REQUEST_KEY")
                NavigationHelper.navigateUp(fragment)
            }
        }
    }
}
