/*
 * Handles the notifications success path: it optionally waits 500 ms, then saves an accepted
 * opt-in.
 */
package app.permission.flow

import com.garvatec.uk.shopping.permission.NotificationsPermissionForShoppingFragment
import kotlinx.coroutines.delay

suspend fun NotificationsPermissionForShoppingFragment.grantNotifications(shouldWait: Boolean) {
    if (shouldWait) delay(500)
    saveOptInAndNotify(true)
}
