/*
 * Routes callbacks from unrelated sources through one listener object: activity and permission
 * results, Play services task completions, pull-to-refresh, downloaded model files, event-store
 * work, HTTP uploads and keyboard content commits. It holds an untyped target and an integer kind.
 * Each interface method switches on kind and casts the captured target to the type that branch
 * expects, so the constructor's pairing of target and kind decides what runs. The same number
 * means different things in different methods, for example kind 0 in accept and in onComplete.
 * Most branches hand the result straight to a fragment, view model, store or repository. The HTTP
 * send, the model-file parse and the metadata cursor walk do their work inline. The handler's own
 * two fields are read-only, so any state that changes lives in the target or in preferences.
 */
@file:Suppress("UNCHECKED_CAST")

package ui.compose.hosting

import activityresult.ResultCallback
import activityresult.ResultData
import analytics.AnalyticsEvent
import analytics.EventTracker
import analytics.PermissionAnalytics
import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import base.AudioRecordingStartTask
import app.base.BaseHomeHeaderFragment
import base.HeaderDialogAction
import base.Helpers
import campaignfetch.CampaignsResponse
import campaigns.CampaignContent
import clock.TimeSource
import com.appsflyer.internal.AFa1bSDK
import com.appsflyer.internal.AFd1dSDK
import com.appsflyer.internal.AFe1zSDK
import com.garvatec.uk.home.ui.HomeFragment
import com.garvatec.uk.home.ui.RewardsFragment
import com.garvatec.uk.home.ui.RewardsHistoryFragment
import com.garvatec.uk.home.ui.gws.GwsPhonePermissionFragment
import com.garvatec.uk.login.ui.LoginFragment
import com.garvatec.uk.oauth.ui.EnhanceExperienceFragment
import com.garvatec.uk.onboarding.ui.AccessibilityPermissionFragment
import com.garvatec.uk.onboarding.ui.DigitalAssistantServiceFragment
import com.garvatec.uk.onboarding.ui.OnBoardingFragment
import com.garvatec.uk.onboarding.ui.PhonePermissionFragment
import com.garvatec.uk.onboarding.ui.UsagePermissionFragment
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import app.crash.CrashGuard
import diagnostics.Diagnostics
import display.MessageCallbacks
import download.FileDownloads
import encoding.EncodingFailure
import enums.EnumOrdinals
import eventstore.EventStore
import eventstore.MetadataEntry
import eventstore.StoreAction
import eventstore.StoreFunction
import feed.FeedFragment
import feed.FeedRefreshTask
import feed.FeedViewModel
import functions.ValueConsumer
import guard.GuardedWork
import idtoken.IdTokenResult
import inputcontent.InputContent
import inputcontentimpl.ContentImpl
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lifecyclescope.LifecycleScopes
import app.playtime.AppLog
import login.LoginInProgress
import login.LoginProvider
import messagemodel.TriggeredMessage
import messaging.MessageDisplayController
import messaging.TriggerCondition
import messagingcore.TestDeviceTracker
import messagingcore.TriggerUpdater
import metrics.DroppedEventMetrics
import mlmodel.Model
import mlmodel.ModelParser
import mlmodel.ModelTask
import mlmodel.Tensor
import modelcallbacks.ModelCallback
import modeldownload.FileCallback
import oauthmodel.GoogleConnectTask
import oauthui.OAuthRetryAction
import org.json.JSONObject
import permissions.DevicePermissionChecker
import app.onboarding2.BasePermissionFragment
import readers.DroppedEventsReader
import receivecontent.CompatPayloadBuilder
import receivecontent.PayloadBuilder
import receivecontent.PlatformPayloadBuilder
import receivecontent.ViewContent
import refresh.RefreshListener
import repository.AuthRepository
import repository.InstallationTokenRepository
import results.ResultValue
import rewards.RewardsRefreshTask
import scheduling.StartupRescheduler
import scheduling.UploadRunner
import scheduling.UploadScheduler
import shops.ShopsRefreshTask
import storeops.CleanUpOldEvents
import taskutil.TaskCallbacks
import taskutil.TaskLog
import tokens.TokenResult
import tokensimpl.TokenResultValue
import transport.HttpTransportBackend
import transport.SendRequest
import transport.SendResponse
import transportcontext.DeliveryContext
import transportmodel.ResponseParser
import transportsupport.StoreQuery
import transportsupport.TransportLog
import util.DateFormatting

/**
 * Shared listener implementation: [kind] selects which captured [callback] is driven when one of the
 * implemented listener methods is invoked.
 */
class ActivityResultHandler(
    @JvmField val callback: Any,
    @JvmField val kind: Int
) : FragmentResultListener,
    AFe1zSDK,
    ResultCallback<Any?>,
    RefreshListener,
    FileCallback,
    GuardedWork<Any?>,
    StoreFunction<Any?, Any?>,
    ValueConsumer<Any?>,
    OnCompleteListener<Any?> {

    /**
     * Result shapes depend on kind: a Boolean for single permission requests (5 and 14), a map
     * from permission to granted for multi-permission requests (9 and 15), and ResultData for
     * launched activities. Any kind not listed falls through to the usage-permission settings
     * handler.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            5 -> {
                val fragment = callback as BaseHomeHeaderFragment
                val granted = result as Boolean
                if (granted) {
                    AppLog.log("Audio Recording: Permission granted", "BaseHomeHeaderFragment")
                    PermissionAnalytics.trackPermissionResult(fragment.analytics, "Audio Recording", true, fragment.prefs)
                    PermissionAnalytics.reportPermissionState(
                        fragment.analytics,
                        (fragment.permissionChecker as DevicePermissionChecker).isAudioRecordingGranted()
                    )
                    // Clearing the denied flag on a grant means a later refusal starts again from
                    // the first-denial path instead of going straight to the settings dialog.
                    fragment.prefs.sharedPreferences.edit()
                        .putBoolean("audioRecordingPermissionDeniedKey", false).apply()
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    LifecycleScopes.scopeOf(viewLifecycleOwner).launch(
                        block = AudioRecordingStartTask(fragment, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    AppLog.log("Audio Recording: Permission denied", "BaseHomeHeaderFragment")
                    // The platform returns true after an ordinary refusal and false once the user
                    // picked "don't ask again", which is how the branches below tell the two cases
                    // apart.
                    val shouldShowRationale =
                        fragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")
                    AppLog.log(
                        "Audio Recording: shouldShowRationale=" + shouldShowRationale +
                            ", previouslyDenied=" +
                            fragment.prefs.sharedPreferences.getBoolean("audioRecordingPermissionDeniedKey", false),
                        "BaseHomeHeaderFragment"
                    )
                    // A stored flag means at least one earlier denial, so no explanation is shown.
                    // Only the settings dialog after this if/else appears. Trace: first denial
                    // with rationale true sets the flag and returns after the explanation, and the
                    // next denial lands here.
                    if (fragment.prefs.sharedPreferences.getBoolean("audioRecordingPermissionDeniedKey", false)) {
                        AppLog.log(
                            "Audio Recording: Permission denied twice, showing 'Go to Settings' dialog",
                            "BaseHomeHeaderFragment"
                        )
                    } else {
                        if (shouldShowRationale) {
                            AppLog.log(
                                "Audio Recording: First denial, showing explanation dialog",
                                "BaseHomeHeaderFragment"
                            )
                            // The flag is written before the dialog is shown, so the next denial
                            // takes the settings path however this dialog is closed.
                            fragment.prefs.sharedPreferences.edit()
                                .putBoolean("audioRecordingPermissionDeniedKey", true).apply()
                            val context = fragment.requireContext()
                            fragment.showCancellableDialog(
                                context, 2132017838, 2132017853, 2132018129,
                                HeaderDialogAction(fragment, 4), 2132017798, HeaderDialogAction(fragment, 5)
                            )
                            // Returning here keeps the settings dialog at the end of the denial
                            // branch from also appearing.
                            return
                        }
                        AppLog.log(
                            "Audio Recording: Permission denied with 'Don't ask again', showing 'Go to Settings' dialog",
                            "BaseHomeHeaderFragment"
                        )
                        // Reached with no earlier denial stored and rationale false. The flag is
                        // set so any later denial takes the first branch.
                        fragment.prefs.sharedPreferences.edit()
                            .putBoolean("audioRecordingPermissionDeniedKey", true).apply()
                    }
                    // Shared end of both the repeated-denial and the don't-ask-again paths.
                    fragment.showGoToSettingsDialog()
                }
            }

            8 -> {
                val fragment = callback as RewardsHistoryFragment
                val activityResult = result as ResultData?
                AppLog.log("Activity result callback called with value: $activityResult", "RewardsHistoryFragment")
                // The result content is only logged. Clearing the settings-open flag and
                // dismissing the dialog happen on every return from the launched screen.
                fragment.prefs.setPermissionSettingsOpen(false)
                fragment.dismissDialog()
            }

            9 -> {
                val fragment = callback as GwsPhonePermissionFragment
                val permissions = result as Map<String, Boolean>
                var allGranted = true
                // The loop stops at the first denied entry, so later permissions are not logged.
                // An empty map counts as all granted.
                for ((permission, granted) in permissions) {
                    AppLog.log(
                        "Permission $permission result callback called with value: $granted",
                        "GwsPhonePermissionFragment"
                    )
                    if (!granted) {
                        allGranted = false
                        break
                    }
                }
                // The argument is true when any permission was denied. For {A=true, B=false} the
                // loop breaks at B and passes true.
                fragment.onPermissionResult(!allGranted)
            }

            10 -> {
                val fragment = callback as LoginFragment
                val activityResult = result as ResultData
                val viewModel = fragment.viewModel()
                val data = activityResult.data
                val activity = fragment.activity
                // The returned Task already holds the sign-in outcome, and getResult below throws
                // ApiException when sign-in failed.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // The in-progress state is set before getResult, so a failure in the following
                    // lines replaces it through onLoginError.
                    viewModel.loginState.value = LoginInProgress(LoginProvider.GOOGLE)
                    val account = task.getResult(ApiException::class.java)
                    Diagnostics.log(viewModel, "firebaseAuthWithGoogle:" + account?.id)
                    viewModel.firebaseAuthWithGoogle(account.idToken, activity)
                } catch (e: ApiException) {
                    // 12501: the user cancelled the sign-in flow
                    viewModel.onLoginError(e, e.statusCode == 12501)
                } catch (e: Throwable) {
                    // Any other throwable is reported with the cancelled flag false.
                    viewModel.onLoginError(e, false)
                }
            }

            11 -> {
                val fragment = callback as EnhanceExperienceFragment
                val activityResult = result as ResultData
                AppLog.log("Google sign-in result callback $activityResult", "PersonalizeExperienceFragment")
                // Guards against the result arriving more than once. Only the first delivery
                // starts the connect task or shows the retry prompt, and later ones are only
                // logged.
                if (!fragment.googleResultHandled) {
                    fragment.googleResultHandled = true
                    // A missing extra, or a value that is not a Status, gives null, whose code is
                    // not 7, so the connect task still runs.
                    val status = activityResult.data?.extras?.get("googleSignInStatus") as? Status
                    AppLog.log(
                        "Handling Google OAuth status code: " + status?.statusCode,
                        "PersonalizeExperienceFragment"
                    )
                    // 7: network error
                    if (status?.statusCode != 7) {
                        val viewModel = fragment.viewModel()
                        val context = fragment.context
                        viewModel.viewModelScope.launch(
                            block = GoogleConnectTask(context, viewModel, null) as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        // On a network error, a non-cancellable failure view with a retry action
                        // is shown instead of starting the connect task.
                        fragment.onNetworkRequestFailed(
                            null,
                            cancelable = false,
                            onRetry = OAuthRetryAction(fragment, 1)
                        )
                    }
                } else {
                    AppLog.log(
                        "Google sign-in result callback already handled, ignore this one",
                        "PersonalizeExperienceFragment"
                    )
                }
            }

            12 -> {
                val fragment = callback as AccessibilityPermissionFragment
                val activityResult = result as ResultData?
                Diagnostics.log(fragment, "Activity result callback called with value: $activityResult")
                // The result value is only logged. Coming back from the settings screen always
                // clears the open flag and re-reads the permission state.
                fragment.prefs.setPermissionSettingsOpen(false)
                fragment.refreshPermissionState(true)
            }

            13 -> {
                val fragment = callback as DigitalAssistantServiceFragment
                // The result is ignored. The branch re-checks the assistant setting, and only when
                // it is enabled does it track the event and move on, so otherwise the screen stays
                // as it is.
                fragment.prefs.setAssistantSettingsOpen(false)
                if ((fragment.permissionChecker as DevicePermissionChecker).isAssistantEnabled()) {
                    EventTracker.track(fragment.analytics, AnalyticsEvent.DIGITAL_ASSISTANT_ENABLED)
                    Helpers.navigateNext(fragment)
                }
            }

            14 -> {
                val fragment = callback as BasePermissionFragment
                val granted = result as Boolean
                AppLog.logUntagged("Permission result callback called with value: $granted")
                // The callback receives the inverse of granted, the same denied-flag convention
                // used by kinds 9 and 15.
                fragment.onPermissionResult(!granted)
            }

            15 -> {
                val fragment = callback as PhonePermissionFragment
                val permissions = result as Map<String, Boolean>
                var allGranted = true
                for ((permission, granted) in permissions) {
                    AppLog.log(
                        "Permission $permission result callback called with value: $granted",
                        "PhonePermissionFragment"
                    )
                    if (!granted) {
                        allGranted = false
                        break
                    }
                }
                // Same all-or-nothing rule as kind 9: a single denied permission makes the flag
                // true.
                fragment.onPermissionResult(!allGranted)
            }

            else -> UsagePermissionFragment.handleSettingsResult(
                callback as UsagePermissionFragment,
                result as ResultData?
            )
        }
    }

    /**
     * Kind 0 shows a triggered in-app message, 1 completes a task source with the value, 2 and 3
     * react to a fetched campaign response, and any other kind logs an already-impressed campaign
     * for the captured content.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val controller = callback as MessageDisplayController
                val triggered = value as TriggeredMessage
                val display: FirebaseInAppMessagingDisplay? = controller.displayListener
                // With no display listener registered, the triggered message is dropped and no
                // callbacks object is built.
                if (display != null) {
                    val message = triggered.message
                    val factory = controller.callbacksFactory
                    val metricsLogger = factory.metricsLogger
                    val triggeringEvent = triggered.triggeringEvent
                    val campaignCache = factory.campaignCache
                    val rateLimit = factory.rateLimit
                    val impressionStorage = factory.impressionStorage
                    val clock = factory.clock
                    val schedulers = factory.schedulers
                    val rateLimiter = factory.rateLimiter
                    val dataCollection = factory.dataCollection
                    // A MessageCallbacks object is built per message from the factory's
                    // collaborators together with that message and its triggering event.
                    display.displayMessage(
                        message,
                        MessageCallbacks(
                            impressionStorage, clock, schedulers, rateLimiter, campaignCache,
                            rateLimit, metricsLogger, dataCollection, message, triggeringEvent
                        )
                    )
                }
            }

            1 -> (callback as TaskCompletionSource<Any?>).setResult(value)

            2 -> {
                val updater = callback as TriggerUpdater
                val response = value as CampaignsResponse
                // Using a set removes event names repeated across campaigns and conditions, and
                // conditions with an empty event name are skipped.
                val eventNames = HashSet<String>()
                for (content in response.messages()) {
                    for (condition in (content as CampaignContent).triggeringConditions() as Iterable<TriggerCondition>) {
                        if (!TextUtils.isEmpty(condition.triggerEvent().eventName())) {
                            eventNames.add(condition.triggerEvent().eventName())
                        }
                    }
                }
                if (eventNames.size > 50) {
                    Helpers.warn("Too many contextual triggers defined - limiting to 50")
                }
                Helpers.debug("Updating contextual triggers for the following analytics events: $eventNames")
                updater.eventRegistrar.register(eventNames)
            }

            3 -> {
                val tracker = callback as TestDeviceTracker
                val response = value as CampaignsResponse
                if (!tracker.isTestDevice) {
                    // fetchCount only advances while the install is still fresh, because && skips
                    // the increment once freshInstall is false. From 3, one response makes it 4
                    // and the next makes it 5, which clears the flag.
                    val freshInstall = tracker.isFreshInstall
                    val preferences = tracker.preferences
                    // after five fetches the install no longer counts as fresh
                    if (freshInstall && ++tracker.fetchCount >= 5) {
                        // Both the field and the stored preference are updated, so the two agree
                        // after this point.
                        tracker.isFreshInstall = false
                        preferences.setBoolean("fresh_install", false)
                    }
                    // One test campaign in the response is enough. The flag is persisted and the
                    // method returns at the first match.
                    for (content in response.messages()) {
                        if ((content as CampaignContent).isTestCampaign()) {
                            tracker.isTestDevice = true
                            preferences.setBoolean("test_device", true)
                            Helpers.warn("Setting this device as a test device")
                            return
                        }
                    }
                }
            }

            else -> {
                val content = callback as CampaignContent
                val impressed = value as Boolean?
                val id: String
                val builder: StringBuilder
                // Payload case 1 supplies a campaign id and case 2 an experiment id, and any other
                // case returns without logging.
                if (EnumOrdinals.equal(content.payloadCase(), 1)) {
                    id = content.vanillaPayload().campaignId()
                    builder = StringBuilder("Already impressed campaign ")
                } else {
                    if (!EnumOrdinals.equal(content.payloadCase(), 2)) {
                        return
                    }
                    id = content.experimentalPayload().experimentId()
                    builder = StringBuilder("Already impressed experiment ")
                }
                Helpers.warn(builder.append(id).append(" ? : ").append(impressed).toString())
            }
        }
    }

    /**
     * Kind 21 performs one HTTP upload of a transport request and maps the outcome to a
     * SendResponse. Any other kind groups event metadata rows from a cursor into the captured map
     * and returns null.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            21 -> {
                val backend = callback as HttpTransportBackend
                val request = input as SendRequest
                val url = request.url
                val requestTag = TransportLog.tag("CctTransportBackend")
                if (Log.isLoggable(requestTag, Log.INFO)) {
                    Log.i(requestTag, String.format("Making request to: %s", url))
                }
                val connection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 seconds, while the read timeout comes from
                // the backend.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed automatically. Statuses 301, 302 and 307 are returned
                // to the caller with the Location URL instead.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
                // The request body is gzip-compressed JSON, and gzip is also offered for the
                // response.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // Both streams are closed by use, which writes the gzip trailer before the
                    // response code is read.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzipStream ->
                            backend.encoder.encode(request.payload, BufferedWriter(OutputStreamWriter(gzipStream)))
                        }
                    }
                } catch (e: ConnectException) {
                    TransportLog.error("CctTransportBackend", e, "Couldn't open connection, returning with 500")
                    return SendResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    TransportLog.error("CctTransportBackend", e, "Couldn't open connection, returning with 500")
                    return SendResponse(500, null, 0L)
                } catch (e: EncodingFailure) {
                    TransportLog.error("CctTransportBackend", e, "Couldn't encode request, returning with 400")
                    return SendResponse(400, null, 0L)
                } catch (e: IOException) {
                    TransportLog.error("CctTransportBackend", e, "Couldn't encode request, returning with 400")
                    return SendResponse(400, null, 0L)
                }
                // Reading the response code waits for the server's status line after the body has
                // been sent.
                val responseCode = connection.responseCode
                val statusTag = TransportLog.tag("CctTransportBackend")
                if (Log.isLoggable(statusTag, Log.INFO)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                TransportLog.debug(
                    "CctTransportBackend", "Content-Encoding: %s",
                    connection.getHeaderField("Content-Encoding")
                )
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = connection.getHeaderField("Location")
                    return SendResponse(responseCode, URL(location), 0L)
                }
                // Any non-200 status that is not one of the redirects, including other 2xx codes,
                // is returned without reading the body.
                if (responseCode != 200) {
                    return SendResponse(responseCode, null, 0L)
                }
                val response = connection.inputStream.use { inputStream ->
                    val stream: InputStream =
                        if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                    stream.use {
                        // Only nextRequestWaitMillis from the parsed body is kept, and it is
                        // carried back in the response next to the status code.
                        val nextRequestMillis =
                            ResponseParser.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                        SendResponse(responseCode, null, nextRequestMillis)
                    }
                }
                return response
            }

            else -> {
                // The map is keyed by event id taken from column 0. Each row adds an entry built
                // from columns 1 and 2 to that event's set, creating the set the first time an id
                // is seen.
                val metadata = callback as MutableMap<Long, MutableSet<MetadataEntry>>
                val cursor = input as Cursor
                // The cursor is read from its current position to the end. An empty cursor leaves
                // the map unchanged.
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    var entries = metadata[eventId]
                    if (entries == null) {
                        entries = HashSet()
                        metadata[eventId] = entries
                    }
                    entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    /**
     * Forwards the request key and bundle unchanged to the captured two-argument function,
     * whatever kind is set.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (callback as (String, Bundle) -> Any?).invoke(requestKey, result)
    }

    /**
     * Parses a downloaded weights file into named tensors, renames them through the model's weight
     * mapping, builds one Model and then starts a rule-file download for each captured ModelTask.
     * A parse failure, a mapping entry with a null value or a failing Model constructor leaves no
     * model, and then no download starts.
     */
    override fun onFileReady(file: File) {
        val handlers = callback as List<ModelTask>
        // File layout: 4-byte little-endian JSON length, JSON of tensor shapes, then float data.
        var weights: HashMap<String, Tensor>? = null
        if (!CrashGuard.isCrashing(ModelParser::class.java)) {
            try {
                try {
                    val stream: InputStream = FileInputStream(file)
                    // The whole file is read into memory, with available() taken as its size.
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Files shorter than the 4-byte length header yield no weights.
                    if (available >= 4) {
                        val header = ByteBuffer.wrap(bytes, 0, 4)
                        header.order(ByteOrder.LITTLE_ENDIAN)
                        val jsonLength = header.int
                        // offset now points at the first float byte. A 20-byte JSON section gives
                        // offset 24.
                        var offset = jsonLength + 4
                        // The file must hold the complete JSON section, otherwise no weights are
                        // produced.
                        if (available >= offset) {
                            val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                            val names = json.names()
                            val count = names.length()
                            val keys = arrayOfNulls<String>(count)
                            for (i in 0 until count) {
                                keys[i] = names.getString(i)
                            }
                            // Sorting the names fixes the order in which tensors are read from the
                            // data section, so the floats must be stored in ascending key order.
                            if (count > 1) {
                                Arrays.sort(keys)
                            }
                            val parsed = HashMap<String, Tensor>()
                            var complete = true
                            for (key in keys) {
                                if (key == null) {
                                    continue
                                }
                                val shapeArray = json.getJSONArray(key)
                                val shapeLength = shapeArray.length()
                                val shape = IntArray(shapeLength)
                                // The element count is the product of the dimensions: shape [2, 3]
                                // gives 6 floats, which is 24 bytes.
                                var size = 1
                                for (i in 0 until shapeLength) {
                                    shape[i] = shapeArray.getInt(i)
                                    size *= shape[i]
                                }
                                val byteCount = size * 4
                                val end = offset + byteCount
                                // A tensor running past the end of the file marks the parse
                                // incomplete, so a truncated file gives no weights at all rather
                                // than a partial set.
                                if (end > available) {
                                    complete = false
                                    break
                                }
                                val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                buffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = Tensor(shape)
                                // Floats are decoded little-endian straight into the tensor's data
                                // array.
                                buffer.asFloatBuffer().get(tensor.data, 0, size)
                                parsed[key] = tensor
                                // Each tensor starts where the previous one ended. With offset 24
                                // and the [2, 3] tensor, the next key is read from byte 48.
                                offset = end
                            }
                            if (complete) {
                                weights = parsed
                            }
                        }
                    }
                } catch (e: Exception) {
                    // an unreadable model file leaves no weights
                }
            } catch (e: Throwable) {
                // The inner catch already handles every Exception, so only other throwables, such
                // as Errors, reach this handler.
                CrashGuard.handleThrowable(ModelParser::class.java, e)
            }
        }
        var mappedWeights: HashMap<String, Tensor>? = null
        if (weights != null) {
            val renamed = HashMap<String, Tensor>()
            val mapping: Map<String, String>? = if (!CrashGuard.isCrashing(Model::class.java)) {
                try {
                    Model.weightMapping
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(Model::class.java, e)
                    null
                }
            } else {
                null
            }
            var valid = true
            for ((originalKey, tensor) in weights) {
                var key: String? = originalKey
                // Names found in the mapping are renamed, and names not in it keep their original
                // key. A mapped value of null stops the loop and discards all weights.
                if (mapping!!.containsKey(originalKey)) {
                    key = mapping[originalKey]
                    if (key == null) {
                        valid = false
                        break
                    }
                }
                renamed[key!!] = tensor
            }
            if (valid) {
                mappedWeights = renamed
            }
        }
        var model: Model? = null
        if (mappedWeights != null) {
            // Only an Exception from the constructor is caught here, and it leaves model null.
            model = try {
                Model(mappedWeights)
            } catch (e: Exception) {
                null
            }
        }
        if (model != null) {
            for (handler in handlers) {
                // The rule file is named from the handler's use case and version. For useCase "a"
                // and version 3 it is a_3_rule.
                val ruleFileName = "${handler.useCase}_${handler.version}_rule"
                // Every handler's callback receives the same Model instance built above.
                val downloadCallback = ModelCallback(5, handler, model)
                FileDownloads.download(handler.ruleUri, ruleFileName, downloadCallback)
            }
        }
    }

    /**
     * Turns content committed by an input method into a receive-content payload for the captured
     * view. Returns true when receiveContent returns null, meaning nothing was left over, and
     * false otherwise.
     */
    fun onCommitContent(contentInfo: InputContent, flags: Int, opts: Bundle?): Boolean {
        val view = callback as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // flag 1: the IME granted read permission on the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            // On API 25 and above, when flag bit 1 is set, URI read permission is requested before
            // the content is used. If that throws, the commit is refused with false.
            try {
                (contentInfo.impl as ContentImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = (contentInfo.impl as ContentImpl).wrappedInfo() as Parcelable?
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        // The clip holds a single item, the content URI, labelled with the content's description.
        val clip = ClipData(
            (contentInfo.impl as ContentImpl).getDescription(),
            ClipData.Item((contentInfo.impl as ContentImpl).contentUri())
        )
        // API 31 and above use the platform builder and older versions the compat builder. Both
        // receive the same clip and source argument.
        val builder: PayloadBuilder = if (sdkInt >= 31) {
            PlatformPayloadBuilder(clip, 2)
        } else {
            CompatPayloadBuilder(clip, 2)
        }
        builder.setLinkUri((contentInfo.impl as ContentImpl).linkUri())
        builder.setExtras(extras)
        return ViewContent.receiveContent(view, builder.build()) == null
    }

    /**
     * Kind 22 runs CleanUpOldEvents with a cutoff and returns its Int result, 23 runs a store
     * action in a transaction, 24 reads dropped-event counts, and any other kind reschedules
     * deliveries found by a store query.
     */
    override fun execute(): Any? {
        when (kind) {
            22 -> {
                val store = callback as EventStore
                // The cutoff is the current clock value minus the configured age. With now
                // 1,000,000 and age 600,000, the cutoff passed on is 400,000.
                val cutoff = (store.wallClock as TimeSource).now() - store.config.eventCleanUpAge
                return store.inTransaction(CleanUpOldEvents(store, cutoff)) as Int
            }

            23 -> {
                val store = (callback as UploadRunner).eventStore as EventStore
                store.inTransaction(StoreAction(store, 0))
                return null
            }

            24 -> {
                val store = callback as EventStore
                val metricsBuilder = com.google.firebase.messaging.t_2(6)
                val droppedEvents = HashMap<Any?, Any?>()
                val database = store.database()
                // The query runs in an explicit transaction that is marked successful only if the
                // reader returns without throwing. The finally block always ends it, which rolls
                // back on failure.
                database.beginTransaction()
                try {
                    val metrics = EventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        DroppedEventsReader(store, droppedEvents, metricsBuilder, 5)
                    ) as DroppedEventMetrics?
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                val rescheduler = callback as StartupRescheduler
                val store = rescheduler.eventStore as EventStore
                // Each DeliveryContext returned by the query is passed to the scheduler once, with
                // the same fixed arguments.
                for (context in store.inTransaction(StoreQuery(14)) as Iterable<DeliveryContext>) {
                    (rescheduler.scheduler as UploadScheduler).schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Kinds 0 and 2 store a token only when the task succeeded with a non-null result. Kind 1
     * reports success and exception to a function, 3 resumes onboarding whatever the outcome, and
     * 6 cancels a scheduled future. The default forwards a success or logs the failure.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val repository = callback as InstallationTokenRepository
                if (task.isSuccessful && task.result != null) {
                    val tokenData = repository.tokenData
                    val result = task.result as TokenResult?
                    tokenData.k(if (result != null) (result as TokenResultValue).token else null)
                }
            }

            1 -> {
                val onDone = callback as (Boolean, Exception?) -> Any?
                onDone(task.isSuccessful, task.exception)
            }

            2 -> {
                val repository = callback as AuthRepository
                if (task.isSuccessful && task.result != null) {
                    val tokenResult = task.result as IdTokenResult?
                    AppLog.log(
                        "Firebase Token: " + (if (tokenResult?.token != null) "[redacted]" else null),
                        "AuthRepository"
                    )
                    // The exp claim is read as an Int count of seconds. A missing claim is
                    // formatted as 0.
                    val expiration = (task.result as IdTokenResult).claims["exp"] as Int?
                    AppLog.log(
                        "ID token expiration date : " +
                            DateFormatting.format(expiration?.toLong() ?: 0L, TimeUnit.SECONDS),
                        "AuthRepository"
                    )
                    val idTokenData = repository.idTokenData
                    val result = task.result as IdTokenResult?
                    idTokenData.k(result?.token)
                }
            }

            3 -> {
                val fragment = callback as OnBoardingFragment
                // Onboarding continues whether or not the fetch succeeded, since the task outcome
                // is never checked here.
                fragment.progressView().visibility = View.GONE
                AppLog.log("Remote config fetched", "OnBoardingFragment")
                fragment.continueOnboarding()
            }

            4 -> com.google.firebase.messaging.C_2.b(callback as Intent)

            5 -> (callback as com.google.firebase.messaging.E_2).b.trySetResult(null)

            // cancel(false) does not interrupt a run already in progress. It only stops a future
            // that has not started.
            6 -> (callback as ScheduledFuture<*>).cancel(false)

            else -> {
                val listener = callback as OnSuccessListener<ResultValue?>
                if (task.isSuccessful) {
                    listener.onSuccess(task.result as ResultValue?)
                } else if (task.exception != null) {
                    val message = task.exception!!.message
                    TaskLog.error(TaskCallbacks.tag, message)
                }
            }
        }
    }

    /**
     * Kinds 6, 7 and 17 refresh the home, rewards and feed screens, and any other kind refreshes
     * the shops-by-category screen.
     */
    override fun onRefresh() {
        when (kind) {
            6 -> (callback as HomeFragment).refresh(true)

            7 -> {
                val fragment = callback as RewardsFragment
                LifecycleScopes.scopeOf(fragment).launchWhenActive(
                    RewardsRefreshTask(fragment, true, null) as suspend CoroutineScope.() -> Unit
                )
            }

            17 -> {
                val fragment = callback as FeedFragment
                val viewModel = fragment.viewModelLazy.value as FeedViewModel
                // The feed refresh is launched in the view model's scope rather than a fragment
                // scope.
                viewModel.scope.launch(
                    block = FeedRefreshTask(viewModel, true, null) as suspend CoroutineScope.() -> Unit
                )
            }

            else -> {
                val fragment = callback as ShopsByCategoryFragment
                LifecycleScopes.scopeOf(fragment).launchWhenActive(
                    ShopsRefreshTask(fragment, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    /**
     * Passes the captured target and the finished update to AFa1bSDK.a, regardless of kind.
     */
    override fun onRemoteConfigUpdateFinished(sdk: AFd1dSDK) {
        AFa1bSDK.a(callback as AFa1bSDK, sdk)
    }
}
