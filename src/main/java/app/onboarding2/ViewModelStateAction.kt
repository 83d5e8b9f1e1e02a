/*
 * Permission action chosen by index: 0 opens the app settings, and any other index reports a
 * failed permission result.
 */
package app.onboarding2

import app.base.AppExtensions

class ViewModelStateAction(
    private val owner: PermissionFragment,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                // Enables permission observation before leaving for settings.
                owner.viewModel.shouldObservePermissions.set(true)
                // Navigate to app settings
                AppExtensions.openAppSettings(owner)
            }

            else -> {
                owner.onPermissionResult(success = false)
            }
        }
    }
}
