package com.garvatec.uk.onboarding.migration

import analytics.Analytics
import analytics.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Observer
import androidx.work.Worker
import androidx.work.WorkerParameters
import auth.AuthRepository
import com.garvatec.uk.models.GarvatecData
import com.garvatec.uk.models.Gender
import com.garvatec.uk.models.RegisterDeviceResponse
import com.google.firebase.auth.FirebaseUser
import app.core.AppPreferences
import app.core.PreferenceStore
import app.location.DeviceLocation
import device.DeviceUtils
import events.EventHelper
import app.nordevex.FeatureFlagRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AnalyticsLogger
import app.net.ServerApi
import app.onboarding3.OnboardingError
import app.permission.flow.PermissionRequester
import registration.RegisterDeviceStatus
import app.auth2.DeviceInfoSource
import app.auth2.UserRepository
import scheduling.MigrationHelper
import app.session.core.Logger2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Worker that migrates an existing user:
 * - check the user authentication
 * - register the device Id
 * - send the FCM token and register the user
 * - retry a failed step once
 **/
class GarvatecMigrationWorker(context: Context, workerParameters: WorkerParameters,
                           private val prefs: AppPreferences,
                           private val garvatecOldPrefs: PreferenceStore,
                           private val analytics: Analytics,
                           private val permissionChecker: PermissionRequester,
                           private val serverApi: ServerApi,
                           private val userRepository: UserRepository,
                           private val onboardingRepository: AuthRepository,
                           private val telephonyRepository: DeviceInfoSource,
                           private val featureFlagRepository: FeatureFlagRepository,
                           ) : Worker(context, workerParameters) {

    private val appContext: Context = context

    /**
     * With a SupervisorJob, a failed child coroutine, such as a retry, does not cancel later
     * launches on this scope.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Counts failures across all steps; only the failure that reads 0 schedules a retry.
     */
    private val retryCount = AtomicInteger(initialValue)

    companion object {

        const val initialValue = 0

        // Set the delay between requests (e.g., 10 seconds)
        val RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(10)

        // Set the maximum time to wait for a request (e.g., 10 seconds)
        val REQUEST_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10)
    }

    // We need to check a few prerequisites before starting the migration
    private suspend fun initAuthObserver() {
        AnalyticsLogger.logDebug(this, "Check user authentication")

        // Auth observer is already set, check if we have an authenticated user
        if (authObserver != null) {
            // A second call, made on retry, re-authenticates instead of registering another
            // observer on authUser.
            onboardingRepository.checkFirebaseLogin()
        } else {
            AnalyticsLogger.logDebug(this, "Init authentication observer")
            // The observer is kept in authObserver so that later calls take the branch above.
            authObserver = Observer { isAuthenticated ->
                // Not authenticated ends this step with a failure (and its retry); authenticated
                // lets registerDevice, which doWork runs next, go on.
                if (!isAuthenticated) {
                    handleFailure(OnboardingError.NOT_FIREBASE_AUTHENTICATED)
                } else {
                    AnalyticsLogger.logDebug(this, "User authenticated")
                }
            }
            authObserver?.let { onboardingRepository.loggedInLiveData.observeForever(it) }
        }
    }

    // Send registerDevice to backend, this should return a Uid so we can continue the migration process
    private suspend fun registerDevice() {
        // We check that we have a UID, if not then we send register device
        if (prefs.uid.isNullOrBlank().not()) {
            AnalyticsLogger.logDebug(this,"UID ${prefs.uid} already available, don't request again")
            // Skips device registration when a UID is already stored and goes straight to the FCM
            // step.
            scope.launch { sendFcmToken() }
            return
        }

        // If not, then send registerDevice
        AnalyticsLogger.logDebug(this,"sendRegisterDeviceRequest")

        try {
            val deviceId = telephonyRepository.getDeviceId()
            // The locales list is used above API 24; API 24 and lower read the single deprecated
            // locale.
            val defaultLocale = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                appContext.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                appContext.resources.configuration.locale
            }

            val language = defaultLocale.language

            // Check if we have a cached location, if not we request it anew
            val location = DeviceLocation.cachedLocation.value
                ?: run {
                    AnalyticsLogger.logDebug(this,"Failed to get cached location, request anew")
                    if (DeviceLocation.hasLocationPermission(appContext).not()) {
                        AnalyticsLogger.logDebug(this,"Failed to get cached location, request anew")
                        // Without location access we use the fallback
                        DeviceLocation.fallbackLocation
                    } else {
                        // The location request runs off the main thread because the caller is on
                        // Dispatchers.Main.
                        withContext(Dispatchers.Default) { DeviceLocation.requestLocation(appContext) }
                            ?: DeviceLocation.fallbackLocation
                    }
                }

            // Package names of the launchable apps
            val installedApps = mutableListOf<String>()
            // With no category set, this matches every activity that declares ACTION_MAIN.
            val mainIntent = Intent(Intent.ACTION_MAIN, null)

            appContext.packageManager.queryIntentActivities(mainIntent, 0).forEach {
                installedApps.add(it.activityInfo.packageName)
            }

            // This is what we had in the old application, we reuse the data here
            val deviceUidUserMetaData = garvatecOldPrefs.prefs.getString("USER_DEVICE_ID", null)
            // Old-app data is sent only when both the old device id and the token exist. The
            // device id alone still sets garvatecUid.
            val registeredUser = when {
                deviceUidUserMetaData != null -> {
                    prefs.garvatecUid = deviceUidUserMetaData
                    val token = garvatecOldPrefs.prefs.getString("TOKEN", null)
                    token?.let { GarvatecData(deviceUidUserMetaData, it) }
                }
                else -> {
                    null
                }
            }

            val registerResponse = onboardingRepository.registerDevice(
                deviceId,
                telephonyRepository.getCarrierName(),
                Build.MANUFACTURER + " " + Build.MODEL,
                location,
                Build.VERSION.RELEASE,
                DeviceUtils.hasRequiredFeatures(appContext.packageManager),
                language,
                installedApps,
                prefs.garvatecUid,
                registeredUser
            )

            // A failed result becomes null here and is handled as a device-registration failure.
            onRegisterDeviceResult(registerResponse.getOrNull())

        } catch(ex: Exception) {
            AnalyticsLogger.logError(this, "Failed to send registerDevice request: $ex")

            // Exceptions from any step above, including the location and package queries, report
            // NOT_REGISTERED_DEVICE.
            withContext(Dispatchers.Main) {
                handleFailure(OnboardingError.NOT_REGISTERED_DEVICE)
            }
        }
    }

    private fun onRegisterDeviceResult(registerDeviceResponse: RegisterDeviceResponse?) {

        AnalyticsLogger.logDebug(this,"onRegisterDeviceResult $registerDeviceResponse")

        // Get the UID to check if we already have it
        if (prefs.uid.isNullOrBlank().not()) {
            AnalyticsLogger.logDebug(this,"Ignore result, UID ${prefs.uid} already available")
            return
        }

        when (registerDeviceResponse) {
            null -> {
                // We will need to retry
                handleFailure(OnboardingError.NOT_REGISTERED_DEVICE)
            }
            else -> {
                // We received a success response, we have a Uid
                val uid = registerDeviceResponse.uid

                // This is the key point where we save the Uid in preferences
                prefs.appPrefs.edit().putString("uidKey", uid).apply()

                // Links the new UID with the UID stored under signedOutUserUidKey, if one exists.
                analytics.identify(
                    registerDeviceResponse.uid,
                    prefs.appPrefs.getString("signedOutUserUidKey", null),
                    true
                )
                analytics.setUserProperty(registerDeviceResponse.uid, "BrandBee UUID", false)
                analytics.setUserProperty(
                    registerDeviceResponse.uid,
                    "\$onesignal_user_id",
                    false
                )
                // Migrated User is true only when an old-app device id was found during
                // registration.
                val garvatecUid = prefs.garvatecUid
                if (garvatecUid != null) {
                    analytics.setUserProperty(
                        garvatecUid,
                        "Garvatec UUID",
                        false
                    )
                    analytics.setUserProperty(true, "Migrated User", false)
                } else {
                    analytics.setUserProperty(false, "Migrated User", false)
                }


                featureFlagRepository.setUserId(registerDeviceResponse.uid)
                Logger2.setUserId(appContext, uid)

                // Only SUCCESS and ALREADY_REGISTERED continue. INELIGIBLE and any other status
                // fall into the failure path.
                val registerDeviceStatus = RegisterDeviceStatus.getByValue(registerDeviceResponse.st)

                when (registerDeviceStatus) {

                    RegisterDeviceStatus.ALREADY_REGISTERED, RegisterDeviceStatus.SUCCESS -> {
                        sendFcmToken()
                    }
                    RegisterDeviceStatus.INELIGIBLE -> {
                        // This device is ineligible for registration, we should handle this
                        handleFailure(OnboardingError.USER_INELIGIBLE)
                    }
                    else -> {
                        handleFailure(OnboardingError.NOT_REGISTERED_DEVICE)
                    }
                }
            }
        }
    }

    // We know that we have a device Id registered, we should now send the FCM token
    private fun sendFcmToken() {
        // Check if the user is registered or not. If not - send.
        if (!prefs.appPrefs.getBoolean("registerUserKey", false)) {
            AnalyticsLogger.logDebug(this,"sendFcmToken")

            // If no FCM token is available yet, this counts as a user-registration failure, and
            // its retry calls this method again.
            when (val token = serverApi.fcmToken.value) {
                null -> {
                    handleFailure(OnboardingError.NOT_REGISTERED_USER)
                }
                else -> {
                    // Once the token is sent the user is registered; a failed send is retried as a
                    // user-registration failure.
                    onboardingRepository.updatePushToken(token).observeForever { (_, error) ->
                        if (error == null) registerUser() else handleFailure(OnboardingError.NOT_REGISTERED_USER)
                    }
                }
            }
        } else {
            AnalyticsLogger.logDebug(this,"Fcm token already sent")
            registerUser()
        }
    }

    override fun doWork(): Result {
        // The scope uses Dispatchers.Main, so observeForever calls and handleFailure run on the
        // main thread as LiveData requires.
        scope.launch {

            AnalyticsLogger.logDebug(this@GarvatecMigrationWorker,"doWork")

            // We first check for authentication
            initAuthObserver()

            // Then we send registerDevice
            registerDevice()
        }

        // The migration continues in the launched coroutine after this returns, so the result is
        // reported before any step has finished.
        return Result.success()
    }

    var authObserver: Observer<Boolean>? = null

    // Exposed for internal use to handle failure
    fun handleFailure(onboardingStep: OnboardingError) {

        AnalyticsLogger.logDebug(this,"Migration failure $onboardingStep")

        // Report the failed step
        EventHelper.trackProperty("Step Name", when (onboardingStep) {
            OnboardingError.NOT_FIREBASE_AUTHENTICATED -> "Firebase auth"
            OnboardingError.NOT_REGISTERED_DEVICE -> "Register device"
            OnboardingError.NOT_REGISTERED_USER -> "Register user"
            OnboardingError.USER_INELIGIBLE -> "Eligibility check"
            else -> "Unknown" }, analytics, AnalyticsEvents.MIGRATION_FAILED)

        // Handling retryCount
        when (retryCount.getAndIncrement() < 1) {
            true -> {

                // The counter has already been incremented by getAndIncrement, so this logs 1 on
                // the only retry.
                AnalyticsLogger.logDebug(this,"Retry #${retryCount.get()} out of 1 in $RETRY_DELAY_MS ms")

                // The retry runs on the same Main-based scope after RETRY_DELAY_MS (10 000 ms);
                // handleFailure itself returns without waiting.
                scope.launch {
                    delay(RETRY_DELAY_MS)

                    // Auth and device failures both restart from the authentication check, while
                    // an ineligible result retries only user registration.
                    when(onboardingStep) {
                        in listOf(OnboardingError.NOT_FIREBASE_AUTHENTICATED, OnboardingError.NOT_REGISTERED_DEVICE) -> {
                            initAuthObserver()
                            registerDevice()
                        }
                        OnboardingError.NOT_REGISTERED_USER -> sendFcmToken()
                        OnboardingError.USER_INELIGIBLE -> registerUser()
                        else -> Unit
                    }
                }
            }
            else -> {
                AnalyticsLogger.logDebug(this,"All migration retries 1 used")
                // Reached on the second failure of any step, because retryCount is shared by every
                // step rather than kept per step.
                MigrationHelper.onMigrationFailed(appContext)
            }
        }
    }

    // Registers the user in a coroutine
    private fun registerUser() {

        scope.launch {
            // Background registration has no user input: a fixed birth date and no gender.
            val userProfileResponse = onboardingRepository.registerUser("2000-01-01", Gender.NOT_SET)

            // A false status goes through handleFailure and is retried, or fails the migration if
            // the retry is already spent.
            if (userProfileResponse.isFailure) {
                // For these cases we retry the process
                handleFailure(OnboardingError.NOT_REGISTERED_USER)
            }
        }
    }

}
