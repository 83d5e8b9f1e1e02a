package com.garvatec.uk.common.service

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.garvatec.uk.models.UserStatusResponse

import app.campaign.status.UserStatus

import app.auth2.UserRepository

import app.core.AppPreferences

import app.repository.RemoteConfigKey
import app.repository.RemoteConfigRepository

import analytics.Analytics

import app.session.core.Logger2

import logging.AnalyticsLogger

import cards.AsyncImageCard

import preferences.PrefDelegateBase

/**
 * Periodic worker that refreshes the user's eligibility, flushes analytics and schedules its own
 * next run.
 */
class UserStatusCheckWorker(
        private val context: Context,
        workerParameters: WorkerParameters,
        private val userRepository: UserRepository,
        private val prefs: AppPreferences,
        private val analytics: Analytics,
        private val remoteConfigRepository: RemoteConfigRepository
    ) : CoroutineWorker(context, workerParameters)
{
    /**
     * Read again in checkUserEligibility, so the value used for scheduling follows the latest
     * remote config.
     */
    private var timeUntilNextCheck = remoteConfigRepository.getLong(
        RemoteConfigKey.TIME_BETWEEN_USER_STATUS_CHECKS_MINUTES
    )

    override suspend fun doWork(): Result {
        checkUserEligibility()

        // Send the analytics data collected so far
        analytics.sendEvents()
        analytics.sendQueuedData()
        analytics.sendBatchedData()

        AsyncImageCard.refresh(context)
        // Rescheduling happens even when the eligibility check returned early, so the worker keeps
        // running before registration and after network failures.
        PrefDelegateBase.schedule(context, timeUntilNextCheck)
        return Result.success()
    }

    suspend fun checkUserEligibility() {
        timeUntilNextCheck = remoteConfigRepository.getLong(
            RemoteConfigKey.TIME_BETWEEN_USER_STATUS_CHECKS_MINUTES
        )
        Logger2.info(
            "Obtained time until next check $timeUntilNextCheck", "UserStatusCheckWorker")
        AnalyticsLogger.trace(this, "checkUserEligibility for the collection kit")

        val uid: String? = prefs.getUid()
        // A blank uid counts as unregistered, so no status request is made.
        if (uid == null || uid.isBlank()) {
            Logger2.info("Don't check user status, user not registered yet.",
                "UserStatusCheckWorker")
            return
        }

        val userStatusResponse = userRepository.requestUserStatus(true)
        // A failed request leaves the stored ineligible flag and collection state unchanged until
        // the next run.
        userStatusResponse.exceptionOrNull()?.let {
            Logger2.info("Failed to get user status: $it", "UserStatusCheckWorker")
            return
        }

        val userStatus: UserStatusResponse = userStatusResponse.getOrThrow()
        // Only INELIGIBLE stops collection; every other status counts as eligible.
        val isUserIneligible = userStatus.status == UserStatus.INELIGIBLE
        prefs.setUserIneligible(isUserIneligible)

        if (isUserIneligible) {
            Logger2.info("user ineligible, stop collection kit", "UserStatusCheckWorker")
            Logger2.stopCollectionKit(context)
        } else {
            Logger2.info("User eligible, set CID ${userStatus.uid}", "UserStatusCheckWorker")
            Logger2.setCid(context, userStatus.uid)
        }
    }
}
