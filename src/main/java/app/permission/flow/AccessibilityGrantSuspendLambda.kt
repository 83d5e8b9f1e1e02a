package app.permission.flow

import app.base.NavigationHelper
import app.base.setFragmentResult
import androidx.core.os.bundleOf
import com.garvatec.uk.shopping.permission.AccessibilityPermissionForShoppingFragment
import kotlinx.coroutines.delay

suspend fun AccessibilityPermissionForShoppingFragment.grantAccessibility(shouldWait: Boolean) {
    if (shouldWait) delay(500)
    // Sets the result before navigating up, which makes PermissionRequester's listener run its
    // next check.
    setFragmentResult(
        bundleOf("ACCEPTED_AND_GRANTED_BUNDLE_KEY" to true),
        this,
        "ACCESSIBILITY_REQUEST_KEY"
    )
    NavigationHelper.navigateUp(this)
}
