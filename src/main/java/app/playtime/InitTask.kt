/*
 * Runs SDK initialization on a background thread and reports the outcome to registered listeners.
 * The static initialize checks the call, registers the listener and starts at most one InitTask at
 * a time, using the shared initializing flag as a guard. doWork refreshes local settings in
 * performInit, asks the backend to start, and may launch follow-up setup, packing any failure into
 * a ContextError. onPostExecute turns that result into success or failure: it updates the
 * initialized and initializing flags, sends a timing event to the backend and notifies the
 * listeners kept in the shared InitListeners map.
 */
package app.playtime

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import androidx.work.WorkManager
import network.NetworkException
import app.platform.ServiceException
import callbacks.InitListeners
import com.google.android.gms.appset.AppSet
import handlers.AppSetIdHandler
import io.privonor.protection.d_2
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLHandshakeException
import reporting.ErrorReport
import telemetry.event.EventSource

class InitTask(
    val sdkHash: String?,
    val options: PlaytimeOptions,
    val settings: SettingsStore
) : NamedAsyncTask<Context, Void, ContextError>("init") {
    val params: PlaytimeParams = options.params
    /**
     * Taken when the task is built, not when it starts running, so the reported duration also
     * covers the time the task waits in the executor queue.
     */
    val startTime: Long = System.currentTimeMillis()

    /**
     * The returned ContextError carries a null error on success; every exception caught below is
     * turned into a non-null error instead of escaping the background thread.
     */
    override fun doWork(param: Context?): ContextError {
        val context = param!!
        try {
            Utils.prepareInit(context)
            // A non-null result means performInit found nothing that requires a new start, so the
            // backend request and follow-up setup are skipped.
            val result = performInit(context)

            if (result != null) {
                return result
            }

            try {
                AppState.getBackend().requestPlaytimeStart(context, options, false)
            } catch (e: HttpStatusException) {
                // A 406 ends the task as a success with no error. A 510 retries the start once
                // with the final argument set to true. Any other status is rethrown to the outer
                // catch. An exception thrown by the retry also reaches the outer catch.
                when (e.statusCode) {
                    406 -> {
                        return ContextError(context, null)
                    }
                    510 -> {
                        AppLog.warn("Playtime", "Init failed due to missing profile prediction data. Retry with full app list")
                        AppState.getBackend().requestPlaytimeStart(context, options, true)
                    }
                    else -> throw e
                }
            }
            Utils.finishInit(context)

            // Follow-up work runs only when key "i" is true and usage access is allowed or key
            // "bl" is true; otherwise initialization still counts as successful.
            return if (settings.get(false, Boolean::class.javaObjectType, "i") as Boolean
                && (Utils.isUsageAllowed(context) || settings.get(
                    false,
                    Boolean::class.javaObjectType,
                    "bl"
                ) as Boolean)
            ) {
                // Key "l" selects the path: when it reads 0, or is missing, setupSdk runs inline
                // on this worker thread; any other value starts a StartupTask(0) instead.
                if (settings.get(0, Int::class.javaObjectType, "l") as Int == 0) {
                    setupSdk(context)
                } else {
                    startBackgroundTask(context)
                }
                EngageNotifier.notifyEngageApps(context)
                ContextError(context, null)
            } else {
                ContextError(context, null)
            }
        } catch (e: d_2) {
            AppLog.print("An internal service error related to this build occurred.")
            return ContextError(
                context,
                PlaytimeException("An internal service error occurred.")
            )
        } catch (e: HttpStatusException) {
            // Statuses 801 to 899 become PlaytimeRequestException and 406 becomes the "not
            // available for this user" error. Anything else is wrapped as a server error, so a
            // rethrown 500 reads "A server error occurred (HTTP 500)".
            return when (val statusCode = e.statusCode) {
                in 801..899 -> {
                    val message = "A client error occurred: " + e.localizedMessage

                    ContextError(
                        context,
                        PlaytimeRequestException(message, e)
                    )
                }
                406 -> {
                    ContextError(
                        context,
                        PlaytimeException("not available for this user", e)
                    )
                }
                else -> {
                    val message = "A server error occurred (HTTP $statusCode)"

                    ContextError(
                        context,
                        PlaytimeWrapperException(message, e)
                    )
                }
            }
        } catch (e: Exception) {
            return ContextError(context, e)
        }
    }

    /**
     * Runs after doWork with its result; any error recorded there leaves both flags false so that
     * a later initialize call can start over.
     */
    override fun onPostExecute(result: ContextError?) {
        super.onPostExecute(result)

        val ref = result!!.contextRef
        // The context reference may already be cleared, in which case get() returns null and only
        // local logging is done.
        val context = ref.get() as Context?

        val error = result.error

        if (error == null) {
            try {
                // Exceptions thrown by success handling, including those from listener callbacks,
                // are logged without being passed on, so the failure branch never runs for them.
                onInitSuccess(context)
            } catch (e: Exception) {
                AppLog.warn("Playtime", "Error in Init Success Handler.")
            }
        } else {
            if (context == null) {
                AppLog.warn("Playtime", "onPostExecute: Context was GC'd!")

                initialized.set(false)
                initializing.set(false)

                AppLog.print("Initialization failed with error \"" + error.message + "\".")
            } else {
                initialized.set(false)
                initializing.set(false)

                val map = HashMap<String, Any?>()
                val linkedHashMap = HashMap<String, Any>()
                map["ErrorMessage"] = error.message
                linkedHashMap["duration"] = System.currentTimeMillis() - startTime

                try {
                    val initEvent =
                        InternalEvent(
                            "init_finished_error",
                            EventSource.SYSTEM,
                            linkedHashMap,
                            map,
                            params
                        )
                    val backendApi = AppState.getBackend()
                    EventManager.retryPolicy.forBackend(backendApi)
                        .send(context, initEvent)
                } catch (e: Exception) {
                    AppLog.warn("Playtime", e, "Exception while sending user event")
                }

                // No error report is sent for the 406 message or when any cause in the chain is
                // one of these network types. For example, a ConnectException wrapped in
                // PlaytimeWrapperException is skipped, while an IllegalStateException is reported.
                if ("not available for this user" != error.message
                    && !hasCause(ServiceException::class.java, error)
                    && !hasCause(NetworkException::class.java, error)
                    && !hasCause(TimeoutException::class.java, error)
                    && !hasCause(SocketTimeoutException::class.java, error)
                    && !hasCause(SSLHandshakeException::class.java, error)
                    && !hasCause(ConnectException::class.java, error)
                ) {
                    val report = ErrorReport("init")
                    report.message = "Error while initializing the SDK"
                    report.exception = error
                    report.send()
                }
            }

            // Failed listeners are reached whether or not the context survived.
            listeners.fail(error)
        }
    }

    /**
     * Public so that it can also be called outside onPostExecute; it sets the shared flags before
     * any event or listener work, so a callback already sees initialized as true.
     */
    fun onInitSuccess(context: Context?) {
        initialized.set(true)
        initializing.set(false)

        AppLog.print("Initialized successfully.")

        if (context != null) {
            val map = HashMap<String, Any>()
            map["duration"] = System.currentTimeMillis() - startTime

            try {
                val initEvent =
                    InternalEvent(
                        "init_finished",
                        EventSource.SYSTEM,
                        map,
                        HashMap(),
                        params
                    )

                val backendApi = AppState.getBackend()
                EventManager.retryPolicy.forBackend(backendApi)
                    .send(context, initEvent)
            } catch (e: Exception) {
                AppLog.warn("Playtime", e, "Exception while sending user event")
            }
        }

        // Notify every listener that has not been notified yet
        for (entry in listeners.map.entries) {
            if (entry.value == false) {
                val key = entry.key
                listeners.map[key] = true
                key.onInitialisationFinished()
            }
        }
    }

    fun performInit(context: Context): ContextError? {
        AppLog.print("Started initialization.")

        val appSetIdHandler = AppSetIdHandler(this, 16)
        // The app set ID request completes asynchronously and is handled by appSetIdHandler;
        // initialization does not wait for it.
        AppSet.getClient(context)
            .getAppSetIdInfo()
            .addOnCompleteListener(appSetIdHandler)

        val playtimeOptions = options

        val wrapperName = WrapperNameProvider.wrapperName
        // A missing wrapper counts as "Java". The name is stored only when it differs from the
        // cached one, which avoids a settings write on every start.
        val nWrapper = playtimeOptions.wrapper ?: "Java"

        if (!TextUtils.isEmpty(nWrapper) && nWrapper != wrapperName.get()) {
            wrapperName.set(nWrapper)

            SettingsStore.factory.getInstance(context)
                .put(nWrapper, "PRIVONOR_SDK_WRAPPER_NAME")
        }

        if (!ProcessInfo.isMainProcess()) {
            AppLog.debug(
                "Playtime",
                "WorkManager can only be triggered on main process"
            )
        } else {
            try {
                val dataDirectory = Environment.getDataDirectory()
                val fs = StatFs(dataDirectory.path)

                val blockSize = fs.blockSizeLong
                // Free space is counted in whole megabytes. For example, 4096-byte blocks times
                // 100000 free blocks gives 409600000 bytes, which is 390 MB, below 500, so
                // finished work is pruned.
                val availableSpaceMB = blockSize * fs.availableBlocksLong / (1024 * 1024)
                val structuredTaskExecutor = availableSpaceMB < 500 // ~500Mb

                if (structuredTaskExecutor) {
                    WorkManager.getInstance(context).pruneWork()
                }

                AppLog.info("Playtime", "WorkManager clean-up done")
            } catch (e: Exception) {
                AppLog.error("Playtime", e, "Unable to clean up")
            }
        }

        val hash = sdkHash

        // A new SDK hash is saved and pushed to the backend, and initialized is cleared so that
        // the check below cannot end initialization early.
        if (hash != null && hash != settings[null, String::class.java, "h"]) {
            settings.put(hash, "h")
            try {
                AppState
                    .getBackend().sdkHash = hash
            } catch (e: Exception) {
                AppLog.error("Playtime", e, "Exception while updating SDK hash")
            }
            initialized.set(false)
        }

        // When already initialized, a short path is taken unless the user ID, the stored value
        // under "bd", the profile or the params differ from what is saved.
        if (initialized.get()) {
            var needsInit = false

            val userId = playtimeOptions.userId

            if (userId != null && userId != settings.get(
                    null,
                    String::class.java,
                    "g"
                )
            ) {
                needsInit = true // changed userId, need to re-init
            }

            if (settings.get(0, Int::class.javaObjectType, "bd") as Int != 301000) {
                needsInit = true // outdated SDK version
            }

            val profile = playtimeOptions.userProfile
            if (profile != null) {
                val storedGender =
                    settings.get("", String::class.java, "bb") as String
                val storedBirthday = Utils.parseDate(
                    settings.get(
                        null,
                        String::class.java,
                        "bc"
                    ) as String?
                )

                // The identity check covers the case where both dates are null; otherwise both
                // must be non-null and equal.
                val birthdayUnchanged =
                    storedBirthday === profile.birthday || storedBirthday != null && storedBirthday == profile.birthday

                val newGender = profile.backendGender
                if (storedGender != newGender || !birthdayUnchanged) {
                    needsInit = true
                }
            }

            val oldParams = PlaytimeParamsHelper.getParams(context)

            // Changed params are saved and then fall through to a full start even when needsInit
            // is false; only identical params combined with no other change return early.
            if (params != oldParams) {
                PlaytimeParamsHelper.saveParams(context, params)
            } else if (!needsInit) {
                startBackgroundTask(context)
                AppLog.print("Already initialized.")
                return ContextError(context, null)
            }
        }

        // Key "bg" is written once: only while it reads 0, so later initializations keep the first
        // timestamp.
        if (settings.get(0L, Long::class.javaObjectType, "bg") as Long == 0L) {
            settings.put(System.currentTimeMillis(), "bg")
        }

        val campaignType = playtimeOptions.campaignType

        if (campaignType != null) {
            settings.put(campaignType.name, "s")
        }

        // Starts StartupTask(1) in parallel; the null return tells doWork to go on to the backend
        // start request.
        StartupTask(1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context)
        return null
    }

    companion object {
        /**
         * Shared by every InitTask; true only after a successful run, and cleared on failure or
         * when the SDK hash changes.
         */
        @JvmField
        val initialized: AtomicBoolean = AtomicBoolean(false)

        /**
         * Set by initialize and cleared by every outcome of a run, or when the task cannot be
         * started, so at most one task runs at a time.
         */
        @JvmField
        val initializing: AtomicBoolean = AtomicBoolean(false)

        /**
         * Maps each listener to whether it has already been notified of a success.
         */
        @JvmField
        val listeners: InitListeners = InitListeners(1)

        @JvmStatic
        fun initialize(
            context: Context,
            sdkHash: String?,
            options: PlaytimeOptions?,
            listener: PlaytimeInitialisationListener?
        ) {
            // Only the first call stores the context, and always as the application context, so no
            // Activity is kept alive.
            if (!AppState.hasAppContext) {
                synchronized(AppState) {
                    AppState.appContext = context.applicationContext
                }
            }
            try {
                val applicationContext = context.applicationContext
                val preferences =
                    SettingsStore.factory.getInstance(applicationContext)
                val verboseLogging =
                    preferences.get(false, Boolean::class.javaObjectType, "bp") as Boolean
                if (verboseLogging) {
                    AppLog.logFile =
                        File(applicationContext.noBackupFilesDir, "pt_verbose_logs")
                }
            } catch (e: Exception) {
                AppLog.warn("Playtime", "Uncaught Exception while configuring logs")
            }

            // Null options are replaced by a default PlaytimeOptions.
            val playtimeOptions = options ?: PlaytimeOptions()

            // Drop listeners that were already notified by an earlier initialization
            val it = listeners.map.iterator()
            while (it.hasNext()) {
                val item = it.next()

                if (item.value) {
                    it.remove()
                }
            }

            val processName = playtimeOptions.applicationProcessName

            try {
                if (!processName.isNullOrBlank()) {
                    ProcessInfo.processName.set(processName)
                }

                ProcessInfo.packageName.set(context.packageName)
            } catch (e: Exception) {
                AppLog.warn(
                    "Playtime",
                    e,
                    "Exception while setting up package name"
                )
            }

            // These early returns inform only the listener passed in; it is not registered, and
            // the initializing flag is left as it was.
            if (!ProcessInfo.isMainProcess()) {
                AppLog.print("Init() Method should only run on the main process")
                listener?.onInitialisationError(
                    PlaytimeException(
                        "init() method should only run on the main process. Please check documentation on adding processName to Privonor.Options."
                    )
                )
                return
            }

            if (sdkHash == null) {
                listener?.onInitialisationError(PlaytimeException("sdk hash is null"))
                return
            }

            if (sdkHash.isEmpty()) {
                listener?.onInitialisationError(PlaytimeException("sdk hash is empty"))
                return
            }

            if (listener != null) {
                // A listener that is already present keeps its current notified state.
                val notified = false
                listeners.map.putIfAbsent(listener, notified)
            }

            val initializing = initializing

            // A second call while a run is in progress returns here after registering its
            // listener, which is then notified when the running task finishes.
            if (initializing.getAndSet(true)) {
                AppLog.print("Already initializing.")
                return
            }

            val store = SettingsStore.factory.getInstance(context)

            try {
                // A new session ID is stored under "aj" only when not already initialized, so a
                // re-init within a session keeps the same ID.
                if (!initialized.get()) {
                    store.put(UUID.randomUUID().toString(), "aj")
                }
            } catch (e: Exception) {
                AppLog.warn("Playtime", e, "Exception while setting Session ID")
            }

            val task = InitTask(sdkHash, playtimeOptions, store)

            ErrorReport.initialize()

            val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
            try {
                // If the executor rejects the task, the flag is cleared and every registered
                // listener is failed, because no onPostExecute will follow.
                task.executeOnExecutor(executor, context)
            } catch (e: Exception) {
                initializing.set(false)

                AppLog.warn(
                    "Playtime",
                    e,
                    "Could not execute async task to initialize the SDK"
                )

                AppLog.print("Failed to start the initialization.")

                listeners.fail(e)
            }
        }

        @JvmStatic
        fun hasCause(clazz: Class<*>, throwable: Throwable?): Boolean {
            return clazz.isInstance(throwable) || throwable != null && hasCause(clazz, throwable.cause)
        }

        @JvmStatic
        fun setupSdk(context: Context) {
            try {
                Utils.prepareSdk(context)

                PartnerInstallReceiver.enqueueCheck(context)

                val preferences = SettingsStore.factory.getInstance(context)

                val usageGranted =
                    preferences.get(false, Boolean::class.javaObjectType, "i") as Boolean

                // Usage history and collection need API 26 or later together with key "i" and
                // current usage access; the suppression list request below depends on "i" alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (usageGranted) {
                        if (Utils.isUsageAllowed(context)) {
                            val resetData = AppState.getBackend()
                            resetData.sendUsageHistory(context)

                            AppLog.debug(
                                "Playtime",
                                "Collect usage on init"
                            )

                            (SharedDefaults.sharedLazy.value as UsageCollector).initialize(
                                context
                            )
                        }
                    }
                }

                if (usageGranted) {
                    val backendApi = AppState.getBackend()
                    backendApi.requestPirSuppressionList(context)
                }
            } catch (e: Exception) {
                AppLog.warn("Pokemon", e)
            }
        }

        @JvmStatic
        fun startBackgroundTask(context: Context) {
            val task = StartupTask(0)
            val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
            task.executeOnExecutor(executor, context)
        }
    }
}
