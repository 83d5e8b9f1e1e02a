package preferences

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.garvatec.uk.common.service.UserStatusCheckWorker
import java.util.concurrent.TimeUnit

/** Schedules the periodic user-status check (UserStatusCheckWorker), which reschedules itself after each run. */
object PrefDelegateBase {
    private const val USER_STATUS_CHECK_WORK = "UserStatusCheckWorker"

    /**
     * The next check runs [delayMinutes] minutes from now, once a network is up. It is appended
     * after a check that is running, so a worker can schedule its own successor.
     */
    @JvmStatic
    fun schedule(context: Context, delayMinutes: Long) = enqueue(context, delayMinutes, ExistingWorkPolicy.APPEND_OR_REPLACE)

    /** Starts the checks with the app; a check that is waiting or running already is kept. */
    @JvmStatic
    fun start(context: Context) = enqueue(context, 0, ExistingWorkPolicy.KEEP)

    private fun enqueue(context: Context, delayMinutes: Long, policy: ExistingWorkPolicy) {
        val request = OneTimeWorkRequestBuilder<UserStatusCheckWorker>()
            .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(USER_STATUS_CHECK_WORK, policy, request)
    }
}
