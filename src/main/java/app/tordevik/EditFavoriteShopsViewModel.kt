package app.tordevik

import L3.Logger
import app.affiliate.AffiliateRealtimeNotificationsUseCase
import androidx.lifecycle.ViewModel
import com.garvatec.uk.shopping.models.Advertiser
import app.shopping.remote.ShoppingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.core.AppPreferences
import analytics.Analytics
import analytics.AnalyticsEvents
import shops.FavoriteShopsUseCase
import app.handler.mapState

class EditFavoriteShopsViewModel(
    private val favoriteShopsUseCase: FavoriteShopsUseCase,
    val shoppingRepository: ShoppingRepository,
    private val prefs: AppPreferences,
    val analytics: Analytics,
    val appScope: CoroutineScope,
    private val affiliateNotificationsUseCase: AffiliateRealtimeNotificationsUseCase,
) : ViewModel() {
    /**
     * Maps each shop id to its favourite flag and is posted whole by setupFavoriteShops; the shown
     * code never writes to it, so the posted map holds only what other code put in it.
     */
    val shopsMap = HashMap<Int, Boolean>()

    /**
     * Single source of truth for all shops; the favorite and other lists are derived views of it,
     * so they can never disagree with it.
     */
    private val shopsState = MutableStateFlow(listOf<UiShop>())
    val favoriteShopsFlow: StateFlow<List<UiShop>> =
        shopsState.mapState { shops -> shops.filter { it.isFavorite } }
    val otherShopsFlow: StateFlow<List<UiShop>> =
        shopsState.mapState { shops -> shops.filter { !it.isFavorite } }

    private val shopsEvents = MutableSharedFlow<ShopsUiEvent>()
    val events = shopsEvents

    /**
     * Starts false, so both first-setup calls below return false until some caller sets it to
     * true.
     */
    var setupCompleted = false

    // A first setup keeps the hearts here and posts them all at the end; later edits post each.
    val useLocalCache: Boolean get() = setupCompleted

    private val savingShopsState = MutableStateFlow(false)
    val savingShops: StateFlow<Boolean> = savingShopsState

    /** Loads every shop with whether it is a favourite: a first setup's own choices over the server's. */
    suspend fun loadSimpleShops(forceRefresh: Boolean) {
        shoppingRepository.getDefaultAdvertisers(forceRefresh).onSuccess { shops ->
            shopsState.value = shops.mapIndexed { position, shop -> UiShop(shop, position, shopsMap[shop.id] ?: shop.isFavorite == true) }
        }
    }

    /** Turns the heart of [shop]; [requestAfterClick] posts the change to the server at once. */
    fun toggleShopFavourite(requestAfterClick: Boolean, shop: UiShop) {
        appScope.launch { ToggleShopFavouriteLambda(shop, this@EditFavoriteShopsViewModel, requestAfterClick)() }
    }

    fun replaceShop(old: UiShop, new: UiShop) {
        shopsState.value = shopsState.value.map { if (it == old) new else it }
    }

    // 0: all shops, 1: favorites, 2: others
    fun getShopsForFilter(filterValue: Int): StateFlow<List<UiShop>> {
        // Any value outside 0..2 throws rather than falling back to a list, so callers must pass
        // one of these three exact values.
        return when (filterValue) {
            0 -> shopsState
            1 -> favoriteShopsFlow
            2 -> otherShopsFlow
            else -> throw IllegalArgumentException("FilterOption FilterOption(value=$filterValue) is unknown")
        }
    }

    /**
     * Posts the current list of favorite shops to the user.
     *
     * @return `true` if the favorite shops were successfully posted, `false` otherwise.
     */
    suspend fun setupFavoriteShops(): Boolean {
        // This API should only be called the first time user completes the favorites page.
        if (!setupCompleted) {
            Logger.error("setupFavoriteShops should only be called during the first setup.", TAG)
            return false
        }

        // Only success or failure is reported; the failure cause is dropped here.
        savingShopsState.value = true
        return favoriteShopsUseCase
            .changeFavouriteShops(shopsMap)
            .isSuccess
            .also { savingShopsState.value = false }
    }

    /**
     * The user opts out of customizing favorite shops.
     *
     * The following steps are carried out:
     * - The user's favorite shops is set to empty.
     * - Store that the user has no favorite shops.
     * - Try to update the user's alerts setting to false. If this fails, then don't continue.
     * - Store that the user customized the favorite shops once and when the alerts dialog was last shown.
     *
     * @return `true` if all of the above steps were successful, `false` otherwise.
     */
    suspend fun skipFavoriteShopsCustomization(): Boolean {
        // This API should only be called the first time the user customizes their favorite shops page.
        if (!setupCompleted) {
            Logger.error(
                "skipFavoriteShopsCustomization should only be called during the first setup.",
                TAG,
            )
            return false
        }

        // The empty map is posted before notifications are touched; if it fails, nothing else is
        // changed, not even noFavoriteShops.
        val postEmptyShopsResult = favoriteShopsUseCase.changeFavouriteShops(emptyMap())
        if (postEmptyShopsResult.isFailure) {
            Logger.error("failed to post empty shops", TAG)
            return false
        } else {
            prefs.noFavoriteShops = true
        }

        // true means the server update failed
        val result = appScope.async {
            val notificationsSetting = false
            val result = favoriteShopsUseCase
                .updateNotificationPreference(notificationsSetting)

            result
                .onSuccess {
                    Logger.debug("Updated notifications setting on the server: $notificationsSetting", TAG)
                    prefs.syncedRealtimeAffiliateNotifications = notificationsSetting
                }
                .onFailure { error ->
                    Logger.error("Failed to update notifications setting: $error", TAG)
                }
                .map { notificationsSetting }
                .getOrDefault(!notificationsSetting) // if something went wrong, assume that the setting was not updated, so use the old synced value
        }.await()

        // A failed notification post returns false, but the empty shops and noFavoriteShops = true
        // set above are not rolled back.
        return if (result) {
            Logger.error("failed to post notifications off", TAG)
            false
        } else {
            // Update the local cache of the shop alerts dialog.
            appScope.launch {
                prefs.userCustomizedFavoriteShopsOnce = true
                favoriteShopsUseCase.setLastTimeAlertsDialogShown()
            }
            analytics.event(AnalyticsEvents.affiliateCustomizationSkip)
            true
        }
    }

    suspend fun syncNotificationsSetting(newNotificationsSetting: Boolean) {
        // Get the local realtime notifications setting and the synced one.
        // If they're not equal, then let's try to update the synced setting on the backend.
        // If the call was successful, then update the local synced value so they match.
        Logger.debug("Local realtime push setting: ${prefs.realtimeAffiliateNotifications}, synced value: ${prefs.syncedRealtimeAffiliateNotifications}", TAG)

        // Compares the two stored prefs, not the argument; if they already match,
        // newNotificationsSetting is never sent even when it differs from both.
        if (prefs.syncedRealtimeAffiliateNotifications != prefs.realtimeAffiliateNotifications) {
            Logger.debug("Syncing local setting $newNotificationsSetting to server", TAG)
            appScope.async {
                favoriteShopsUseCase
                    .updateNotificationPreference(newNotificationsSetting)
                    .onSuccess {
                        Logger.debug("Updated notifications setting on the server: $newNotificationsSetting", TAG)
                        prefs.syncedRealtimeAffiliateNotifications = newNotificationsSetting
                    }
                    .onFailure { error ->
                        Logger.error("Failed to update notifications setting: $error", TAG)
                    }
                    .map { newNotificationsSetting }
                    .getOrDefault(!newNotificationsSetting) // if something went wrong, assume that the setting was not updated, so use the old synced value
            }.await()
        } else {
            Logger.debug("Local and server setting match, don't update", TAG)
        }
    }

    companion object {
        private const val TAG: String = "EditFavoriteShopsViewModel"
    }
}
