/*
 * Tracks the daily points claim. A successful claim, or a popup check that finds the points are
 * claimed automatically, stores the next local midnight in preferences. Until that time,
 * showClaimPointsPopup answers locally without calling the repository. Both suspend methods return
 * the repository Result unchanged to the caller.
 */
package shops

import app.auth2.UserRepository
import app.auth2.postClaimPoints
import app.core.AppPreferences
import com.garvatec.uk.common.models.ClaimPointsResponse
import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import java.util.Calendar

class ClaimPointsUseCase(private val prefs: AppPreferences, private val userRepository: UserRepository) {
    suspend fun fetchClaimPoints(): Result<ClaimPointsResponse> {
        val res =  userRepository.postClaimPoints()
        if (res.isSuccess) {
            res.getOrNull()
            saveNextClaimTime()
        }
        return res
    }

    suspend fun showClaimPointsPopup(forceRefresh: Boolean): Result<ShowClaimPointsPopupResponse> {
        val curTime = System.currentTimeMillis()
        // Before the stored midnight the popup is suppressed with a local "don't show" response. A
        // stored value of zero or any past time lets the request go through.
        if (curTime < prefs.userClaimedPointsTillMillis) {
            return Result.success(ShowClaimPointsPopupResponse(false, 0, null))
        }
        val res = userRepository.fetchClaimPointsPopup(forceRefresh)
        if (res.isSuccess) {
            res.getOrNull()?.let { 
                // This is written on every successful response, so it also becomes false when
                // points must be claimed by hand.
                prefs.isDailyBonusAutomatic = it.userDoesntNeedToClaimPoints
                if (it.userDoesntNeedToClaimPoints) {
                    saveNextClaimTime()
                }
            }
        }
        return res
    }
    
    /**
     * Clearing hour, minute and second and then adding one day gives the next local midnight. For
     * example, 15:30 on the 31st becomes 00:00:00 on the 1st of the next month, because add rolls
     * over the month end.
     */
    fun saveNextClaimTime() {
        val tomorrow = Calendar.getInstance()
        tomorrow[Calendar.HOUR_OF_DAY] = 0
        tomorrow[Calendar.MINUTE] = 0
        tomorrow[Calendar.SECOND] = 0
        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
        prefs.userClaimedPointsTillMillis = tomorrow.timeInMillis
    }
}
