/*
 * Gathers the favourite-shop logic: refreshing the shop list, deciding when to show the shop
 * alerts dialog, and sending favourite and notification changes to the repositories. refreshShops
 * loads user preferences first and then passes them to LoadShopsAction, which reads
 * shoppingRepository through this object. The alerts decision reads keys in prefs.appPrefs that
 * setLastTimeAlertsDialogShown and enableShopAlerts write, so calls to those methods change later
 * answers.
 */
package shops

import app.auth2.UserRepository
import app.core.AppPreferences
import app.nordevex.FeatureFlag
import app.nordevex.FeatureFlagRepository
import app.permissions.PermissionChecker
import app.shopping.remote.ShoppingRepository
import com.garvatec.uk.home.network.models.UserPreferences
import com.garvatec.uk.shopping.models.ChangeShopsFavouriteRequest
import notifications.NotificationPreferences
import util.chain
import java.util.concurrent.TimeUnit

class FavoriteShopsUseCase(
    private val prefs: AppPreferences,
    private val permissionChecker: PermissionChecker,
    private val userRepository: UserRepository,
    val shoppingRepository: ShoppingRepository,
    private val featureFlagRepository: FeatureFlagRepository
) {
    suspend fun refreshShops(forceRefresh: Boolean): Result<ItemEntry?> {
        // Result.map does not catch exceptions. A successful but null body makes checkNotNull
        // throw IllegalStateException from this call rather than return a failure.
        val deviceStatusRes = userRepository.fetchUserPreferences().map { checkNotNull(it) }
        // forceRefresh is passed to LoadShopsAction as its notificationsEnabled argument.
        return deviceStatusRes.chain(LoadShopsAction(this, forceRefresh))
    }

    // True when the user has at least one favourite shop.
    fun hasFavorite(): Boolean = !prefs.noFavoriteShops

    fun shouldShowShopAlerts(): Boolean {
        if (prefs.noFavoriteShops) return false
        // The flag defaults to 1 hour when it is not set.
        val alertsAbsenceHours = featureFlagRepository
            .getIntFeature(FeatureFlag.SHOPPING_ALERT_MIN_HOURS, 1)
        val curTime = System.currentTimeMillis()
        val appPrefs = prefs.appPrefs
        // A missing timestamp defaults to -1, so the difference exceeds any window and a dialog
        // that was never shown passes this test. With the 1-hour default, a dialog shown at 10:00
        // passes again only after 11:00.
        val needToShowByTime = curTime - appPrefs.getLong(
            "lastTimeShopAlertsDialogShownKey",
            -1
        ) > TimeUnit.HOURS.toMillis(alertsAbsenceHours.toLong())
        // This passes while the user has not opted in, or while permissionChecker reports push and
        // accessibility as not enabled.
        val needToShowByOptIn = !appPrefs.getBoolean("realtimeAffiliateNotificationsOptInKey", false) ||
                !permissionChecker.isPushAndAccessibilityEnabled()
        // Only users who have customised their favourite shops at least once qualify.
        val needToShowByFlowStage = appPrefs.getBoolean(
            "userCustomizedFavoriteShopsOnceKey", false
        )
        // All three tests must hold, and having no favourite shops has already returned false
        // above.
        return needToShowByFlowStage && needToShowByOptIn && needToShowByTime
    }

    // The dialog time is what shouldShowShopAlerts measures against.
    fun setLastTimeAlertsDialogShown() {
        prefs.appPrefs.edit().putLong("lastTimeShopAlertsDialogShownKey", System.currentTimeMillis()).apply()
    }

    // Opts in to realtime shop alerts on this device.
    fun enableShopAlerts() {
        prefs.appPrefs.edit().putBoolean("realtimeAffiliateNotificationsOptInKey", true).apply()
    }

    suspend fun changeFavouriteShops(updatedShops: Map<Int, Boolean>): Result<Unit> {
        return shoppingRepository.postFavouriteShops(ChangeShopsFavouriteRequest(updatedShops))
    }

    suspend fun updateNotificationPreference(notificationsOn: Boolean): Result<Unit> {
        // map { } drops the saved value, so callers see only success or failure.
        return userRepository.savePreferences(UserPreferences(notifications = NotificationPreferences(notificationsOn))).map { }
    }
}
