/*
 * Tries to claim the daily points and reports only whether the claim succeeded.
 */
package app.base

internal class UserGraphCheck(private val fragment: BaseHomeHeaderFragment) {
    suspend fun run(): Boolean =
        fragment.userGraph.claimDailyPoints().isSuccess
}
