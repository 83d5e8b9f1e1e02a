package app.base

import app.permissions.PermissionCallback

// Stores the callback to run on start (mode 0) or runs it right away (other modes)
class PermissionCallbackRunner(
    private val owner: BaseFragment,
    private val callback: PermissionCallback,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Mode 0 defers the callback to the view model store so it can run at the next start.
            0 -> owner.permissionsViewModel.callbackStore.put(callback, "ON_START_RUN_CALLBACK_KEY")
            else -> owner.runCallback(callback)
        }
    }
}
