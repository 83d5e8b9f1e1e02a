package app.user

import app.auth2.UserRepository
import app.core.AppPreferences

/** The signed-in user's id and point balance, as the header shows them. */
data class CurrentUser(
    val uid: String,
    val userBalance: Int,
)

/** Gives the current user from the (cached) user status, and keeps the cached balance up to date. */
class GetUserUseCase(
    private val userRepository: UserRepository,
    private val prefs: AppPreferences,
) {
    suspend fun getUser(): CurrentUser {
        val status = userRepository.requestUserStatus(false).getOrThrow()
        prefs.cachedUserBalance = status.points
        return CurrentUser(status.uid, status.points)
    }
}
