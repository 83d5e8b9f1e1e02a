/*
 * Second step of FavoriteShopsUseCase.refreshShops: it turns loaded user preferences into a shop
 * state.
 */
package shops

import com.garvatec.uk.home.network.models.UserPreferences

internal class LoadShopsAction(private val owner: FavoriteShopsUseCase, private val notificationsEnabled: Boolean): 
    suspend (UserPreferences) -> Result<ItemEntry?> {
    override suspend fun invoke(userPreferences: UserPreferences): Result<ItemEntry?> {
        // When the notifications setting is unknown, the result is ShopsInitialFailedState and no
        // shop request is made.
        val notificationsOn = userPreferences.notifications.enabled ?: return Result.success(ShopsInitialFailedState)
        // getOrThrow rethrows a repository failure out of invoke instead of wrapping it in the
        // returned Result.
        val res = owner.shoppingRepository.getDefaultAdvertisers(notificationsEnabled).getOrThrow()
        return Result.success(ShopsInitializedState(res, notificationsOn))
    }
}
