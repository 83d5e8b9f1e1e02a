/*
 * Builds, signs and sends this SDK's backend requests, using identifiers that earlier steps saved
 * in a SettingsStore. Construction reads the SDK hash, device id and session id from preferences,
 * refuses to continue if any is missing, and builds a fixed base header map. Every request copies
 * that map and adds per-call headers. Relative paths are joined to the production host, and POST
 * bodies go through sendPost, which may first hash and sign a canonical text of the request. Both
 * GET and POST end in executeRequest, which either retries inline or hands off to an async path.
 * handleInitResponse writes the preference keys (for example "f", "g", "i", "bl", "m") that the
 * other methods later read to build URLs and decide whether to send anything.
 */
package app.playtime

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Log
import bundle.BundleStorage
import callbacks.RetryCallback
import com.google.firebase.messaging.u_2
import handlers.ResponseHandler
import errors.ProtectionException
import integrity.SignedRequest
import io.privonor.sdk.Playtime
import io.privonor.sdk.PlaytimeOptions
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import network.HttpHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import progress.DownloadListener
import telemetry.event.PrivonorError
import telemetry.event.EventSource
import telemetry.event.HttpResult
import telemetry.event.LogHub
import telemetry.event.PreferenceValidator
import token.TokenRequest
import usage.UsageTracker
import app.tasks.ApiCallback

/**
 * Constructing an instance throws IllegalStateException unless preferences already hold a
 * non-empty SDK hash, device id and session id, so any live object has all three. validator
 * supplies display size and app metadata only for the base headers.
 */
class EventSink(
    @JvmField val preferences: SettingsStore,
    validator: PreferenceValidator
) {
    /**
     * Set from preference "h" at construction but still mutable. checkPreconditions and sendEvent
     * re-check it for null or empty before each request, and it is substituted into almost every
     * endpoint path.
     */
    @JvmField
    var sdkHash: String? = null

    /**
     * Read from preference "c". It must not be empty or "error_reading". It is sent raw only where
     * preference "i" is true, and otherwise hashedDeviceId is used in its place.
     */
    @JvmField
    val deviceId: String?

    @JvmField
    val sessionId: String?

    @JvmField
    val hashedDeviceId: String?

    @JvmField
    val requestHeaders: HashMap<String, String?>

    /**
     * Headers come in layers: first a copy of the base requestHeaders, then caller headers, then
     * per-call Privonor-* values. Null or empty entries are then pruned, and the network and SIM
     * headers are added last. It is called for every GET and POST, so each request gets a new
     * Privonor-Request-ID.
     */
    fun buildRequestHeaders(
        context: Context,
        extraHeaders: HashMap<String, String?>?
    ): HashMap<String, String?> {
        // The Context parameter is shadowed by its application context, so only the application
        // context reaches Utils and resolveLocale.
        val context = context.applicationContext
        // Copying means per-call headers never end up in requestHeaders, which downloadIcon sends
        // without this method.
        val headers = HashMap(requestHeaders)
        val pref = preferences
        val userId = pref[null as String?, String::class.java, "f"] as String?
        val extId = pref[null as String?, String::class.java, "g"] as String?
        val ilate = pref[false, Boolean::class.javaObjectType, "i"] as Boolean
        val gender = pref[null as String?, String::class.java, "bb"] as String?
        val day = pref[null as String?, String::class.java, "bc"] as String?
        val wrapper = WrapperNameProvider.getWrapperName(context)
        // Caller headers are applied first. Any Privonor-* key set below overwrites a caller value
        // with the same name.
        if (extraHeaders != null && extraHeaders.isNotEmpty()) {
            // putAll can replace base headers too, for example a caller-supplied "Accept-Encoding"
            // replaces the base value.
            headers.putAll(extraHeaders)
        }
        headers["Privonor-Request-ID"] = UUID.randomUUID().toString()
        // The raw device id header is added only when preference "i" is true. The hashed id is
        // always present from the base map.
        if (ilate) {
            val d = deviceId
            if (d != null) headers["Privonor-DeviceID"] = d
        }
        userId?.let { headers["Privonor-UserUUID"] = it }
        extId?.let { headers["Privonor-ExternalUserID"] = it }
        gender?.let { headers["Privonor-Gender"] = it }
        day?.let { headers["Privonor-DayOfBirth"] = it }
        headers["Privonor-ConnectionType"] = Utils.connectionType(context)
        headers["Privonor-Locale"] = resolveLocale(context)
        headers["Privonor-DeviceMarketingName"] = Build.BRAND + " " + Build.MODEL
        // TextUtils.isEmpty treats null and "" alike, so the wrapper header is skipped for both.
        if (!TextUtils.isEmpty(wrapper)) headers["Privonor-SDKWrapper"] = wrapper
        val browserUa = pref[null as String?, String::class.java, "AJDOE_BROWSER_USER_AGENT"] as String?
        if (browserUa != null && browserUa.isNotEmpty()) {
            headers["Privonor-BrowserUserAgent"] = browserUa
        }
        headers["Privonor-IntegrationType"] = Utils.integrationType(context)
        val appSetId = pref[null as String?, String::class.java, "PRIVONOR_APP_SET_IO"] as String?
        if (appSetId != null && appSetId.isNotEmpty()) {
            headers["Privonor-AppSetID"] = appSetId
        }
        val appSetScope = pref[null as String?, String::class.java, "PRIVONOR_APP_SET_SCOPE"] as String?
        if (appSetScope != null && appSetScope.isNotEmpty()) {
            headers["Privonor-AppSetScope"] = appSetScope
        }
        // Pruning covers the base, caller and profile headers added so far and logs every removed
        // key. For example, a base "Privonor-AppID" with a null value is dropped here.
        val it = headers.entries.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (next.value.isNullOrEmpty()) {
                it.remove()
                AppLog.warn(TAG, "getRequestHeaders: Found Null/Empty Request Header: " + next.key)
            }
        }
        // These six values are put after the pruning pass, so a null or empty operator or country
        // from Utils stays in the returned map.
        val networkOperator = Utils.networkOperator(context)
        val networkCountry = Utils.getNetworkCountry(context)
        val simCountry = Utils.simCountry(context)
        val phoneType = Utils.phoneType(context)
        val simOperator = Utils.simOperator(context)
        val flightMode = Utils.flightMode(context)
        headers["Privonor-NetworkOperator"] = networkOperator
        headers["Privonor-NetworkCountry"] = networkCountry
        headers["Privonor-SIMCountry"] = simCountry
        headers["Privonor-PhoneType"] = phoneType
        headers["Privonor-SimOperator"] = simOperator
        headers["Privonor-FlightMode"] = flightMode.toString()
        return headers
    }

    /**
     * Picks the first configured locale that has both language and country. For example, a list
     * [en, de_DE] gives "de_DE". Without such a locale it uses Locale.getDefault() under the same
     * test, and otherwise "xx_XX". Any exception is logged and also gives "xx_XX".
     */
    private fun resolveLocale(context: Context): String {
        return try {
            val loc: Locale?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val list = context.resources.configuration.locales
                var picked: Locale? = null
                var i = 0
                val n = list.size()
                while (i < n) {
                    val cand = list[i]
                    if (!cand.language.isEmpty() && !cand.country.isEmpty()) {
                        picked = cand
                        break
                    }
                    i++
                }
                loc = picked
            } else {
                val def = context.resources.configuration.locale
                loc = if (def != null && !def.language.isEmpty() && !def.country.isEmpty()) def else null
            }
            // The result is language and country joined by an underscore, for example "en_US".
            if (loc != null) "${loc.language}_${loc.country}"
            else {
                val fallback = Locale.getDefault()
                if (!fallback.language.isEmpty() && !fallback.country.isEmpty()) "${fallback.language}_${fallback.country}" else "xx_XX"
            }
        } catch (e: Exception) {
            AppLog.warn(Utils.LOG_TAG, e, "Exception while retrieving locale")
            "xx_XX"
        }
    }

    /**
     * Downloads a zip from url into BundleStorage's directory as "ow.zip" and then unzips it for
     * the given version and folder. Preference "ba" is true only while this runs. Any failure
     * clears "ba" and surfaces as HttpStatusException 822.
     */
    fun downloadJsBundle(
        version: Int,
        context: Context,
        url: String,
        folder: String
    ) {
        val prefs = preferences
        try {
            // No caller headers are passed, so the request carries only the base headers plus the
            // per-call Privonor-* ones.
            val headers = buildRequestHeaders(context, null)
            val client = u_2("GET", url, headers, null)
            client.c = false
            val storage = BundleStorage.directory(context)
            val listener = DownloadListener(this, context, 18)
            // Set before the download starts, so other code reading "ba" sees a download in
            // progress for the whole download and unzip.
            prefs.put(true, "ba")
            val result = HttpHelper.download(client, storage, "ow.zip", listener)
            if (result.isSuccessful()) {
                AppLog.debug(TAG, "Bundle download complete. Unzipping now.")
                // "ba" is cleared only after unzip returns. If unzip throws, the catch below
                // clears it instead.
                BundleStorage.unzip(context, version, folder)
                prefs.put(false, "ba")
            } else {
                val error = result.error
                AppLog.warn(TAG, error, "Received error: ${result.code}  ${error.message}")
                // This exception is thrown inside the try, so the catch below logs it, clears "ba"
                // and rethrows a second 822 exception that wraps this one as its cause.
                throw HttpStatusException(822, "Exception while downloading JS Bundle", error)
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e, "Received error: ${e.message}")
            prefs.put(false, "ba")
            throw HttpStatusException(822, "Exception while downloading JS Bundle", e)
        }
    }

    /**
     * Checks run in this order and stop at the first failure: null context, empty sdkHash,
     * preference "m" equal to 1, preference "i" false, and then missing usage access. Missing
     * usage access is accepted only when preference "bl" is true. Each failure is a
     * PlaytimeRequestException carrying the reason text.
     */
    fun checkPreconditions(context: Context?) {
        if (context == null) throw PlaytimeRequestException("context is null")
        val hash = sdkHash
        if (hash == null || hash.isEmpty()) throw PlaytimeRequestException("invalid SDK hash")
        val pref = preferences
        // "m" is written by handleInitResponse as fs - 1, so an init with fs = 2 stores 1 and
        // every request guarded here is refused.
        val m = pref[0, Int::class.javaObjectType, "m"] as Int
        if (m == 1) throw PlaytimeRequestException("not available for this user")
        val acceptedTos = pref[false, Boolean::class.javaObjectType, "i"] as Boolean
        if (!acceptedTos) throw PlaytimeRequestException("user has not accepted TOS")
        // Usage access is checked last, and only its absence makes "bl" matter.
        if (!Utils.isUsageAllowed(context)) {
            val pir = pref[false, Boolean::class.javaObjectType, "bl"] as Boolean
            if (!pir) throw PlaytimeRequestException("user has not accepted usage permission")
        }
    }

    /**
     * On a failed precondition the callback gets a PrivonorError wrapping the reason before an
     * exception ends the call. Otherwise it sends a synchronous GET for the offerwall path built
     * from sdkHash, the "f" user id and deviceId.
     */
    @Throws(PlaytimeRequestException::class)
    fun requestOfferwall(context: Context, callback: BackendResponseHandler) {
        try {
            checkPreconditions(context)
        } catch (e: PlaytimeRequestException) {
            callback.onError(PrivonorError(e))
            throw NullPointerException()
        }
        // "f" is only read here, not checked, so the path is built even when the stored user id is
        // null.
        val userId = preferences[null as String?, String::class.java, "f"] as String?
        sendGetRequest(context, HttpHelper.format("/v1/reward/offerwall/sdk/%s/user/%s/device/%s", sdkHash, userId, deviceId), false, callback)
    }

    /**
     * Posts one event asynchronously. It returns without sending when the SDK hash is empty or no
     * "f" user id is stored. A null context throws at the first step.
     */
    fun sendEvent(context: Context?, event: InternalEvent) {
        var context = context
        context = context!!.applicationContext
        if (sdkHash == null || sdkHash!!.isEmpty()) return
        val pref = preferences
        val userId = pref[null as String?, String::class.java, "f"] as String?
        if (userId == null) {
            return
        }
        // Query parameters come from the event's own params, and attributes and contexts go into
        // the JSON body.
        val params = PlaytimeParamsHelper.buildParams(context, event.params)
        val attributes = event.extras
        val metadata = event.contexts
        val body: JSONObject
        body = try {
            val payload = RequestBodyBuilder(context, event.name, event.channel.toString().lowercase(Locale.getDefault()), sessionId)
            payload.extras = attributes
            payload.contextExtras = metadata
            payload.build()
        } catch (e: JSONException) {
            // Body failures escape this method as 810. Only send failures below are caught and
            // logged.
            throw HttpStatusException(810, "Failed to build the request body", e)
        }
        // Raw deviceId is used in the path only when preference "i" is true, and hashedDeviceId
        // otherwise, matching the header rule in buildRequestHeaders.
        val url = HttpHelper.format("/v1/user/%s/device/%s/sdk/%s/event",
            userId, if (pref[false, Boolean::class.javaObjectType, "i"] as Boolean
            ) deviceId else hashedDeviceId, sdkHash)
        try {
            sendPost(context, url, body, params, false, true, ApiCallback(5, context))
        } catch (e: Exception) {
            AppLog.error(TAG, e, "Event Error")
        }
    }

    /**
     * Shared by every GET and POST. ResponseHandler receives the final result in both modes.
     * isAsync only selects whether the retry loop runs here or through net.Preconditions.
     */
    fun executeRequest(
        context: Context?,
        client: u_2,
        isAsync: Boolean,
        callback: ApiCallback?
    ) {
        val params = RetryHandler(client, isAsync, callback)
        val operation = ResponseHandler(this, context, client, 12)
        // attempt grows only when a result is unsuccessful, so it counts failed attempts, not
        // requests.
        var attempt = 0
        if (!isAsync) {
            val handler = params
            var request: u_2?
            var result: HttpResult
            // retries failed requests: once for status 425, otherwise up to three attempts
            do {
                request = handler.client
                AppLog.debug(
                    TAG,
                    "Retry $attempt for network request ${request?.b}"
                )
                result = HttpHelper.execute(request)
                if (!result.isSuccessful()) {
                    attempt++
                }
            } while (RetryHandler.shouldRetry(request, result) && attempt < (if (result.code == 425) 1 else 3))
            // Only the last result reaches the handler, and earlier failed results are dropped.
            operation.handle(result, handler.callback)
            return
        }
        // The async path passes the same RetryHandler and ResponseHandler to a RetryCallback built
        // with 0, and nothing here waits for the outcome.
        net.Preconditions.execute(client, RetryCallback(params, 0, operation))
    }

    /**
     * Builds the device info body and posts it synchronously, choosing among six URL shapes by
     * whether a user id is stored and whether preference "i" is true. Installed app data is
     * collected and attached only in the consent cases below, and reinstall can be forced by
     * stored markers.
     */
    fun requestPlaytimeStart(
        context: Context,
        options: PlaytimeOptions,
        forceReinstall: Boolean
    ) {
        val size = Utils.displaySize(context)
        val pref = preferences
        val ilate = pref[false, Boolean::class.javaObjectType, "i"] as Boolean
        // True only when "i" is true and usage access is either not required or already granted.
        // For example, "i" true with permission required but denied gives false.
        val isNotInConsentGroup = ilate && (!Utils.isUsagePermissionRequired(context) || Utils.isUsageAllowed(context))
        val j = pref[null as String?, String::class.java, "j"] as String?
        val k = pref[0, Int::class.javaObjectType, "k"] as Int
        val externalId = pref[null as String?, String::class.java, "g"] as String?
        val userId = pref[null as String?, String::class.java, "f"] as String?
        var reinstall = forceReinstall
        // handleInitResponse stores 301000 in "bd" and 0 in "be" after an accepted TOS with usage
        // access. Until both match, for example on first run when both read -1, reinstall is
        // forced to true.
        val lastUpdate = pref[-1, Int::class.javaObjectType, "bd"] as Int
        val updated = lastUpdate != 301000
        val lastBuild = pref[-1, Int::class.javaObjectType, "be"] as Int
        val buildChanged = lastBuild != 0
        if (updated || buildChanged) {
            reinstall = true
        }
        val playSdk = UsageTracker(18)
        val params = arrayOf(deviceId, sdkHash)
        // Fails with 801 before any body work when the device id or hash is missing or the device
        // id is "error_reading".
        if (StringUtil.anyNullOrEmpty(*params) || "error_reading" == deviceId) {
            throw HttpStatusException(801, "Device Error.")
        }
        val body: JSONObject = try {
            val optionsUserId = options.userId
            // options.userId wins over the stored "g" value, and null is sent when both are empty.
            val reportedUserId = if (!StringUtil.isNullOrEmpty(optionsUserId)) optionsUserId
            else if (!StringUtil.isNullOrEmpty(externalId)) externalId else null
            // A new non-empty options.userId is persisted to "g" so later calls and headers use
            // it.
            if (!StringUtil.isNullOrEmpty(optionsUserId) && optionsUserId != externalId) {
                pref.put(optionsUserId, "g")
            }
            // Resolution is written with a lowercase x, for example "1080x2400", unlike the
            // uppercase X in the base header.
            val deviceInfoPayload = DeviceInfoPayload(
                context,
                sdkHash,
                size.x.toString() + "x" + size.y,
                hashedDeviceId,
                reportedUserId,
                isNotInConsentGroup
            )
            deviceInfoPayload.extension = options.extensions
            options.userProfile?.let { profile ->
                val birthday = if (profile.birthday?.time?.let { it > 0 } == true)
                    Utils.formatTimestamp(profile.birthday!!.time) else "0001-01-01T00:00:00Z"
                deviceInfoPayload.sendGender = true
                deviceInfoPayload.providedGender = profile.backendGender
                deviceInfoPayload.providedDayOfBirth = birthday
            }
            // Collection runs before summary, so the summary read below for the "i" case reflects
            // this call's collect only when isNotInConsentGroup is true.
            if (isNotInConsentGroup) {
                playSdk.collect(context, reinstall)
            }
            if (ilate) {
                val builderJson = playSdk.summary(context)
                deviceInfoPayload.sendAcceptance = true
                deviceInfoPayload.deviceId = deviceId
                deviceInfoPayload.acceptanceDate = j
                deviceInfoPayload.acceptanceVersion = k
                deviceInfoPayload.accepted = true
                deviceInfoPayload.apps = builderJson
                deviceInfoPayload.fullAppList = reinstall
            }
            deviceInfoPayload.toJson()
        } catch (e: JSONException) {
            throw HttpStatusException(804, "Failed to build the request body", e)
        }
        // With a stored user id: "i" true uses deviceId under /v2 when isNotInConsentGroup and /v1
        // otherwise, while "i" false uses /devicehash/ with the hashed id. Without a user id the
        // same split applies on the shorter /v1/sdk paths.
        val url: String = if (userId != null) {
            if (ilate) HttpHelper.format(if (isNotInConsentGroup) "/v2/sdk/%s/user/%s/device/%s" else "/v1/sdk/%s/user/%s/device/%s",
                sdkHash, userId, deviceId) else HttpHelper.format("/v1/sdk/%s/user/%s/devicehash/%s",
                sdkHash, userId, hashedDeviceId)
        } else {
            if (ilate) HttpHelper.format("/v1/sdk/%s/device/%s",
                sdkHash, deviceId) else HttpHelper.format("/v1/sdk/%s/devicehash/%s",
                sdkHash, hashedDeviceId)
        }
        val params2 =
            PlaytimeParamsHelper.buildParams(context, options.params)
        // bundle-version comes from preference "n" of the SettingsStore factory instance, not from
        // this object's preferences field.
        params2["bundle-version"] =
            (SettingsStore.factory.getInstance(context)[0, Int::class.javaObjectType, "n"] as Int).toString()
        params2["sdk-version"] = Playtime.getVersion().toString()
        // isNotInConsentGroup doubles as the gzip flag, and the call is synchronous.
        sendPost(context, url, body, params2, isNotInConsentGroup, false, PlaytimeCallback(this, context, context, options, playSdk))
    }

    /**
     * Downloads an image into the cache directory, re-encodes it as PNG bytes, deletes the file
     * and hands the bytes to onBytes. Errors go to onError with 704 for download or file problems
     * and 705 when reading the file throws.
     */
    fun downloadIcon(
        context: Context,
        iconUrl: String?,
        loadIconCallback: ApiResponseCallback
    ) {
        val name: String
        val result: HttpResult
        try {
            // The name includes the current time in milliseconds, so two downloads in the same
            // millisecond would share a file.
            name = "privonor_icon_" + System.currentTimeMillis() + ".png"
            // Only the base requestHeaders are sent, without the per-call headers from
            // buildRequestHeaders.
            val c = u_2("GET", iconUrl, requestHeaders, null)
            c.c = false
            result = HttpHelper.download(c, context.cacheDir.absolutePath, name, null)
        } catch (e: Exception) {
            AppLog.warn(TAG, e, "unhandled error in doDownloadIconData")
            loadIconCallback.onError(
                PrivonorError(
                    704,
                    "An error occurred while downloading the icon.",
                    e
                )
            )
            return
        }
        val error = result.error
        try {
            // An unsuccessful download forwards result.error unchanged instead of wrapping it.
            if (result.isSuccessful()) {
                val file = File(context.cacheDir, name)
                if (!file.exists()) {
                    loadIconCallback.onError(
                        PrivonorError(
                            "No downloaded file found.",
                            704,
                            0
                        )
                    )
                    return
                }
                try {
                    var data: ByteArray? = null
                    // decodeFile returns null for an unreadable image. In that case data stays
                    // null and onBytes still receives null rather than an error.
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    if (bitmap != null) {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        try {
                            // PNG is lossless, so the quality argument 0 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
                            val bytes = byteArrayOutputStream.toByteArray()
                            byteArrayOutputStream.close()
                            // An empty encoding leaves data null as well.
                            if (bytes.isNotEmpty()) {
                                data = bytes
                            }
                        } catch (e: Exception) {
                            Log.w("Playtime", "getBytes: Could not convert bitmap to byte array", e)
                        }
                    }
                    // Deletion happens after decoding whether or not decoding worked. A failed
                    // delete is only logged.
                    val deleted = file.delete()
                    if (!deleted) {
                        AppLog.warn(TAG, "Icon onDownloadComplete: Could not delete downloaded image")
                    }
                    loadIconCallback.onBytes(data)
                } catch (e: Exception) {
                    AppLog.warn(TAG, e, "Icon onDownloadComplete: ")
                    loadIconCallback.onError(
                        PrivonorError(
                            705,
                            "Icon is not accessible.",
                            e
                        )
                    )
                }
            } else {
                AppLog.warn(TAG, error, "Icon onError: ")
                loadIconCallback.onError(error)
            }
        } catch (e: Exception) {
            AppLog.warn(TAG, e, "unhandled error in doDownloadIconData")
            loadIconCallback.onError(
                PrivonorError(
                    704,
                    "An error occurred while downloading the icon.",
                    e
                )
            )
        }
    }

    /**
     * Reports a failed campaign click as an async POST. A failed precondition is logged and the
     * call returns without notifying anyone.
     */
    fun sendFailedCampaignClick(
        context: Context,
        targetingGroupUUID: String?,
        checkedClickUUID: String?,
        checkedAppID: String?,
        checkedCampaignUUID: String?,
        checkedReason: String?,
        checkedLinkURL: String?,
        checkedTrackingLink: String?
    ) {
        try {
            checkPreconditions(context)
        } catch (e: PlaytimeRequestException) {
            AppLog.warn(TAG, e, "Cannot make backend request.")
            return
        }
        val obj: JSONObject
        obj = try {
            val jsonObject = JSONObject()
            // org.json drops a key when its value is null, so null arguments are left out of the
            // body rather than sent as JSON null.
            jsonObject.put("ClickUUID", checkedClickUUID)
            jsonObject.put("AppID", checkedAppID)
            jsonObject.put("CampaignUUID", checkedCampaignUUID)
            jsonObject.put("Reason", checkedReason)
            jsonObject.put("ResolvedURL", checkedLinkURL)
            jsonObject.put("TrackingLink", checkedTrackingLink)
            jsonObject
        } catch (e: JSONException) {
            throw HttpStatusException(
                819,
                "Failed to build request body",
                e
            )
        }
        val userId =
            preferences[null as String?, String::class.java, "f"] as String?
        sendPost(
            context,
            HttpHelper.format(
                "/v1/failed-campaign-click/targeting-group/%s/user/%s/device/%s/sdk/%s",
                targetingGroupUUID,
                userId,
                deviceId,
                sdkHash
            ),
            obj,
            null,
            false,
            true,
            ApiCallback(5, context)
        )
    }

    /**
     * All POSTs go through here. Relative paths are prefixed with the production host, headers are
     * built with a JSON content-type, and gzip is optionally marked. Only when the
     * "config_SendPlayIntegrityToken" preference is true and the path ends in "usage" is the
     * request hashed and routed through a token step. Otherwise it goes straight to
     * executeRequest.
     */
    fun sendPost(
        context: Context,
        path: String,
        obj: JSONObject,
        params: HashMap<String, String?>?,
        isGzip: Boolean,
        isAsync: Boolean,
        callback: ApiCallback?
    ) {
        var path = path
        AppLog.debug(TAG, "HTTP POST $path with JSON body $obj")
        // The map starts empty, so the content-type check always passes and the caller never
        // supplies other headers here.
        val headers = HashMap<String, String?>()
        if (!headers.containsKey("content-type")) {
            headers["content-type"] = "application/json"
        }
        // Any path starting with "http" is used as given, so full URLs bypass the production host.
        if (!path.startsWith("http")) {
            path = HttpHelper.join("https://prod.privonor.zone", path)
        }
        val client = u_2(path, buildRequestHeaders(context, headers), params, obj.toString())
        // Set on the built request after buildRequestHeaders, so it escapes the null and empty
        // pruning there.
        if (isGzip) {
            (client.e as MutableMap<String, String?>)["content-encoding"] = "gzip"
        }
        // The preference comes from storeConfig("config_", ...) in handleInitResponse. A path
        // ending "usage_history" does not match this test.
        if ((preferences[false, Boolean::class.javaObjectType, "config_SendPlayIntegrityToken"] as Boolean) && path.endsWith("usage")) {
            val builder = SignedRequest()
            builder.backend = this
            builder.context = context
            builder.request = client
            builder.isAsync = isAsync
            builder.callback = callback
            // canonical request text (path, sorted params, sorted Privonor headers, body) whose SHA-256 is signed
            val baseString = StringBuilder()
            baseString.append("POST\n")
            // replaceFirst treats the host string as a regex, and it is removed so only the path
            // and query stay in the text.
            baseString.append(path.replaceFirst("https://prod.privonor.zone".toRegex(), ""))
            baseString.append("\n")
            // Worked example: path "/v1/a/usage", params {b=2, A=1} and header
            // Privonor-SDKHash=Abc give "POST\n/v1/a/usage\nA=1\nb=2\nprivonor-sdkhash: abc\n\n"
            // followed by the body. Case-insensitive ordering also merges keys that differ only by
            // case, and the later value wins.
            val sortedParams = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
            sortedParams.putAll(client.f as Map<String, String?>)
            for ((key, value) in sortedParams) {
                baseString.append(key)
                baseString.append("=")
                baseString.append(value)
                baseString.append("\n")
            }
            // Only headers whose key starts with "Privonor-" (this check is case-sensitive) and whose
            // value is non-null go into the text. Key and value are both lowercased with the
            // default Locale. The content-type and content-encoding headers never go in.
            val sortedHeaders = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
            sortedHeaders.putAll(client.e as Map<String, String?>)
            for ((key, value) in sortedHeaders) {
                if (key.startsWith("Privonor-") && value != null) {
                    baseString.append(key.lowercase(Locale.getDefault()))
                    baseString.append(": ")
                    baseString.append(value.lowercase(Locale.getDefault()))
                    baseString.append("\n")
                }
            }
            baseString.append("\n").append(client.d)
            // The digest is hex-encoded. If SHA-256 is unavailable, the hash becomes an empty
            // string and the request still proceeds.
            val requestHash = try {
                val digest =
                    MessageDigest.getInstance("SHA-256")
                val bytes = baseString.toString().toByteArray(StringUtil.CHARSET)
                val sha256 = digest.digest(bytes)
                HttpHelper.toHex(sha256)
            } catch (e: NoSuchAlgorithmException) {
                AppLog.info(TAG, "getRequestHash " + e.message)
                ""
            }
            val apiClient = TokenRequest(client, builder)
            val protection = io.privonor.protection.c_2.h
            // Without a value in c_2.h, the request is sent through SignedRequest.send() with no
            // token added. With it, the hash and the wrapped TokenRequest are passed on.
            if (protection == null) {
                val exception = ProtectionException("not initialized")
                AppLog.info(TAG, "Unable to add token to header" + exception.message)
                (apiClient.signedRequest as SignedRequest).send()
            } else {
                val apiClientWrapper = io.privonor.protection.a(apiClient)
                protection.a(context, requestHash, apiClientWrapper)
            }
        } else {
            // Requests that are not signed still share the retry logic in executeRequest.
            executeRequest(context, client, isAsync, callback)
        }
    }

    /**
     * Builds a GET with no body and no query parameters. A null context throws before any request
     * is made.
     */
    fun sendGetRequest(
        context: Context?,
        path: String,
        isAsync: Boolean,
        callback: ApiCallback?
    ) {
        var path = path
        AppLog.debug(TAG, "HTTP GET $path with query params null")
        if (!path.startsWith("http")) {
            path = HttpHelper.join("https://prod.privonor.zone", path)
        }
        val client = u_2("GET", path, buildRequestHeaders(context!!, null), null)
        executeRequest(context, client, isAsync, callback)
    }

    /**
     * Filters the given apps, posts the remaining list gzipped and synchronously, and first logs a
     * "send_device_apps" event. A failed precondition, an empty input or an empty filtered list
     * each go to callback.onError before an exception ends the call.
     */
    fun sendInstalledApps(
        context: Context,
        apps: Collection<InstalledApp2>,
        callback: PlaytimeCallback
    ) {
        try {
            checkPreconditions(context)
        } catch (e: PlaytimeRequestException) {
            AppLog.warn(TAG, e, "Cannot make backend request.")
            callback.onError(PrivonorError(e))
            throw NullPointerException()
        }
        if (apps.isEmpty()) {
            AppLog.verbose(
                TAG,
                HttpHelper.join(
                    "Not sending app list: ",
                    "list of installed apps is empty"
                )
            )
            callback.onError(
                PrivonorError(
                    "list of installed apps is empty",
                    823,
                    0
                )
            )
            throw NullPointerException()
        }
        // The SIM flow is active when usage permission is required. In that flow only apps with a
        // partner click are kept.
        val isSimFlow = Utils.isUsagePermissionRequired(context)
        val userId =
            preferences[null as String?, String::class.java, "f"] as String?
        val body: JSONObject
        body = try {
            val pm = context.packageManager
            val partnerAppsInfo =
                com.google.gson.internal.d_2.z(context)
            AppLog.info(TAG, "Found partner apps: " + partnerAppsInfo.size)
            val apps_info: ArrayList<InstalledAppInfo> =
                ArrayList()
            for (app in apps) {
                val packageName = app.packageName
                val installedAt = Utils.formatTimestamp(app.installedAt)
                val lastUpdatedAt = Utils.getTimezone()
                val params = arrayOf(packageName, installedAt)
                // Entries with a null or empty package name or install time, or a name failing
                // PACKAGE_NAME_PATTERN, are skipped silently.
                val isInvalidApp =
                    StringUtil.anyNullOrEmpty(*params) || packageName.isNullOrEmpty() || !StringUtil.PACKAGE_NAME_PATTERN.matcher(
                        packageName
                    ).matches()
                if (isInvalidApp) continue
                val appModel = InstalledAppInfo(
                    packageName,
                    installedAt,
                    app.installedAt,
                    lastUpdatedAt
                )
                val isOfferWallApp: Boolean
                // An app counts as an offerwall app only if its Campaign has a non-empty
                // clickUuid. viewUuid and the "offerwall" format are still copied when clickUuid
                // is empty.
                if (partnerAppsInfo.containsKey(packageName)) {
                    val campaignInfo =
                        partnerAppsInfo[packageName] as Campaign?
                    if (campaignInfo != null) {
                        val trackingId = campaignInfo.clickUuid
                        val subId = campaignInfo.viewUuid
                        isOfferWallApp = trackingId != null && trackingId.isNotEmpty()
                        appModel.clickUuid = trackingId
                        appModel.viewUuid = subId
                        appModel.adFormat = "offerwall"
                    } else {
                        isOfferWallApp = false
                    }
                } else {
                    isOfferWallApp = false
                }
                // Example: in the SIM flow, a partner app with clickUuid "x" is kept and one
                // without a click is dropped. Outside the SIM flow every valid app is kept.
                if (isOfferWallApp || !isSimFlow) {
                    try {
                        val intent = pm.getLaunchIntentForPackage(packageName)
                        val isOpenable = intent != null
                        // If the lookup throws IllegalArgumentException, hasLaunchIntent keeps its
                        // value from InstalledAppInfo and the app is still added.
                        appModel.hasLaunchIntent = isOpenable
                    } catch (e: IllegalArgumentException) {
                        AppLog.verbose(TAG, "Package not found: $packageName")
                    }
                    // Tests bit value 4 of the app's flags field as given.
                    appModel.hasSystemFlag =
                        (app.flags and 4) != 0
                    apps_info.add(appModel)
                }
            }
            if (apps_info.isEmpty()) {
                AppLog.verbose(
                    TAG,
                    "Not sending app list: no apps remaining after filtering"
                )
                callback.onError(
                    PrivonorError(
                        "list of installed apps is empty",
                        823,
                        0
                    )
                )
                throw NullPointerException()
            }
            val json = AppListBody(apps_info, isSimFlow)
            json.R()
        } catch (e: JSONException) {
            throw HttpStatusException(
                812,
                "Failed to build the request body",
                e
            )
        }
        val url = HttpHelper.format("/v1/user/%s/device/%s/sdk/%s/applist",
            userId, deviceId, sdkHash)
        // The event goes out through EventManager's backend sender for the companion instance
        // before the app list POST starts.
        val fsEvent = InternalEvent("send_device_apps", EventSource.SYSTEM)
        val getInstance = instance
        EventManager.retryPolicy.forBackend(
            getInstance
        ).send(context, fsEvent)
        sendPost(
            context,
            url,
            body,
            null,
            true,
            false,
            RejectedClicksHandler(context, callback, context, apps)
        )
    }

    /**
     * Replaces every stored preference whose key starts with prefix using the Name/Value pairs in
     * jsonArray. Only Int, Long, Double, String and Boolean values are stored, and other JSON
     * types are skipped. A null or empty array just clears the prefix.
     */
    fun storeConfig(prefix: String, jsonArray: JSONArray?) {
        val pref = preferences
        try {
            val all = pref.getSharedPreferences().all
            // Each matching key is removed with its own editor and apply. Because "config_" also
            // prefixes "config_bundle_", clearing "config_" wipes the bundle configs too.
            for (key in all.keys) {
                if (key.startsWith(prefix)) {
                    val editor = pref.getSharedPreferences().edit()
                    editor.remove(key)
                    editor.apply()
                }
            }
            if (jsonArray == null || jsonArray.length() == 0) return
            for (i in 0 until jsonArray.length()) {
                val configObj = jsonArray.getJSONObject(i)
                val name = configObj.getString("Name")
                val value = configObj["Value"]
                // Example: prefix "config_" with {"Name":"SendPlayIntegrityToken","Value":true}
                // stores true under "config_SendPlayIntegrityToken", the key sendPost reads.
                val key = prefix + name
                if (value is Int || value is Long || value is Double || value is String || value is Boolean) {
                    pref.put(value, key)
                }
            }
        } catch (e: JSONException) {
            // A malformed entry stops the loop. Removals and earlier stored entries are kept.
            AppLog.warn(TAG, e)
        }
    }

    /**
     * Sends an async GET for the engagement suppression list only when preconditions pass and
     * preference "bl" is true. Otherwise it logs and returns.
     */
    fun requestPirSuppressionList(context: Context?) {
        try {
            checkPreconditions(context)
        } catch (e: PlaytimeRequestException) {
            AppLog.warn(
                TAG,
                e,
                "Exception when getting PIR Engagement Suppression list"
            )
            return
        }
        val prefs = preferences
        val pirRewardsEnabled = prefs[false, Boolean::class.javaObjectType, "bl"] as Boolean
        if (!pirRewardsEnabled) {
            AppLog.info(
                TAG,
                "Skipping PIR Engagement Suppression Check, PIR Disabled for SDK"
            )
            return
        }
        val userId =
            preferences[null as String?, String::class.java, "f"] as String?
        val url = HttpHelper.format(
            "/v2/reward/advance/sdk/%s/user/%s/device/%s/engagement",
            sdkHash,
            userId,
            deviceId
        )
        sendGetRequest(context, url, true, BackendResponseHandler(context, context, 0))
    }

    /**
     * Sends a synchronous GET for usage. Because it is a GET, the usage-path signing in sendPost
     * does not apply. On a failed precondition the callback must be non-null, or the error report
     * itself throws.
     */
    fun sendUsage(context: Context?, callback: ApiResponseCallback?) {
        try {
            checkPreconditions(context)
        } catch (e: PlaytimeRequestException) {
            callback!!.onError(PrivonorError(e))
            return
        }
        val userId =
            preferences[null as String?, String::class.java, "f"] as String?
        val url = HttpHelper.format(
            "/v1/user/%s/device/%s/sdk/%s/usage",
            userId, deviceId, sdkHash
        )
        sendGetRequest(context, url, false, callback)
    }

    /**
     * Sends an async GET for reward progress. A failed precondition is only logged.
     */
    fun requestPirProgress(context: Context) {
        try {
            checkPreconditions(context)
        } catch (e: PlaytimeRequestException) {
            AppLog.warn(TAG, e, "Exception when getting PIR Rewards")
            return
        }
        val userId =
            preferences[null as String?, String::class.java, "f"] as String?
        val url = HttpHelper.format(
            "/v2/reward/advance/sdk/%s/user/%s/device/%s/progress",
            sdkHash, userId, deviceId
        )
        sendGetRequest(
            context,
            url,
            true,
            ApiResponseCallback(this, context, context, 1)
        )
    }

    /**
     * Posts up to a year of aggregated foreground time per package. Precondition failures are
     * logged and rethrown. It returns without sending unless usage access is granted and
     * preference "l" is 0.
     */
    @Throws(PlaytimeRequestException::class)
    fun sendUsageHistory(context: Context) {
        try {
            checkPreconditions(context)
        } catch (e: PlaytimeRequestException) {
            AppLog.warn(TAG, e, "Cannot make backend request.")
            throw e
        }
        val pref = preferences
        val userId =
            preferences[null as String?, String::class.java, "f"] as String?
        val usagePermission = Utils.isUsageAllowed(context)
        val rewardsYear = pref[0, Int::class.javaObjectType, "l"] as Int
        if (!usagePermission || rewardsYear != 0) return
        val usageStats = context.getSystemService("usagestats") as UsageStatsManager?
        val pm = context.packageManager
        val usageStatsList: Map<String, UsageStats>?
        if (usageStats == null) throw PlaytimeRequestException("usage permission is not accepted") else {
            // The window is 365 × 86,400,000 ms before now.
            val endTime = System.currentTimeMillis()
            // usage of the last 365 days
            usageStatsList = usageStats.queryAndAggregateUsageStats(endTime - 31536000000L, endTime)
        }
        if (usageStatsList == null) {
            throw PlaytimeRequestException("usage permission is not accepted")
        }
        val timedOffers: MutableList<TimedOffer> = ArrayList()
        // System apps are included but flagged. Packages whose info cannot be read are sent as not
        // system.
        for ((key, value) in usageStatsList) {
            var isSystemApp = false
            try {
                val ai = pm.getApplicationInfo(key, 0)
                isSystemApp = (ai.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            } catch (ignored: Exception) {
            }
            // Foreground milliseconds are cut to whole seconds, for example 90,500 ms becomes 90.
            val offer =
                TimedOffer(key, value.totalTimeInForeground / 1000, isSystemApp)
            timedOffers.add(offer)
        }
        val body = try {
            val json = UsageHistoryPayload(0, timedOffers)
            json.toJson()
        } catch (e: JSONException) {
            throw HttpStatusException(811, "Failed to build request body", e)
        }
        val url = HttpHelper.format(
            "/v1/user/%s/device/%s/sdk/%s/usage_history",
            userId, deviceId, sdkHash
        )
        sendPost(context, url, body, null, false, true, PlaytimeCallback(this, context))
    }

    /**
     * Holds the shared instance used by sendInstalledApps for its event send, and the init
     * response handler.
     */
    companion object {
        private const val TAG = "PrivonorBackend"

        @JvmField
        var instance: EventSink? = null

        /**
         * Copies the init response into preferences in a fixed order: flags, ids, settings,
         * configs, TOS state, then "m" from fs and the bundle texts. Several later checks depend
         * on these keys. A missing permissions object throws 802 when noUserAgent is false, and fs
         * of 0 throws before "m" or the bundle configs are written.
         */
        @JvmStatic
        fun handleInitResponse(
            eventSink: EventSink,
            context: Context,
            initResponse: InitResponse,
            fs: Int,
            noUserAgent: Boolean,
            str: String?
        ) {
            AppLog.debug(TAG, "init response $initResponse")
            val prefs = eventSink.preferences
            prefs.put(false, "w")
            val pref_external_user_id: String? =
                prefs[null as String?, String::class.java, "g"] as String?
            val response_external_user_id = initResponse.externalUserId
            AppLog.info(
                TAG,
                "Comparing the External User Id between saved id ($pref_external_user_id) and init response ($response_external_user_id)"
            )
            // Stored ids are replaced only by non-empty response values, so an empty "g" or "f" in
            // the response keeps the saved one.
            if (!StringUtil.isNullOrEmpty(response_external_user_id)) {
                prefs.put(response_external_user_id, "g")
            }
            val pref_userUUID: String? =
                prefs[null as String?, String::class.java, "f"] as String?
            val response_userUUID = initResponse.userUuid
            AppLog.info(
                TAG,
                "Comparing the userUUID between saved id ($pref_userUUID) and init response ($response_userUUID)"
            )
            if (!StringUtil.isNullOrEmpty(response_userUUID)) {
                prefs.put(response_userUUID, "f")
            }
            val isNewUser = initResponse.isNewUser
            if (isNewUser) {
                AppLog.info(TAG, "This user is a new user")
            }
            val pirRewardsEnabled = initResponse.pirRewardsEnabled
            if (pirRewardsEnabled) {
                AppLog.info(TAG, "This user supports pir rewards")
            }
            // A non-empty base path installs a LogHub built from the app UUID, that path and str
            // into AppLog.listenerRef.
            val customBackendBasePath = initResponse.customBackendBasePath
            if (!StringUtil.isNullOrEmpty(customBackendBasePath)) {
                val appUuid =
                    Utils.appUuid(context)
                AppLog.listenerRef.set(
                    LogHub(
                        appUuid,
                        customBackendBasePath,
                        str
                    )
                )
            }
            prefs.put(pirRewardsEnabled, "bl")
            prefs.put(isNewUser, "ad")
            prefs.put(
                initResponse.aoSetting,
                "ao"
            )
            prefs.put(
                initResponse.bmSetting,
                "bm"
            )
            prefs.put(
                initResponse.amSetting,
                "am"
            )
            prefs.put(
                initResponse.gender,
                "bb"
            )
            prefs.put(
                initResponse.dayOfBirth,
                "bc"
            )
            prefs.put(
                initResponse.aucceSetting,
                "aucce"
            )
            // Runs before the bundle configs are handled, so any earlier "config_bundle_" keys are
            // already cleared when bundleConfigs is null.
            eventSink.storeConfig("config_", initResponse.configs)
            if (!noUserAgent) {
                try {
                    val permissions =
                        initResponse.permissions ?: throw HttpStatusException(
                            802,
                            "Permission is not provided"
                        )
                    // Date and version are read only when accepted, so an accepted response
                    // missing either throws JSONException and becomes 804.
                    val tosAccepted = permissions.getBoolean("Accepted")
                    val acceptedAt = if (tosAccepted) permissions.getString("AcceptanceDate") else null
                    val acceptedVersion = if (tosAccepted) permissions.getInt("AcceptanceVersion") else 0
                    // This method only ever sets "i" to false. A true value must come from
                    // elsewhere.
                    if (!tosAccepted) {
                        prefs.put(false, "i")
                    }
                    io.privonor.protection.c_2.m(context, tosAccepted)
                    if (tosAccepted) {
                        prefs.put(acceptedAt, "j")
                        prefs.put(acceptedVersion, "k")
                    }
                    // These values make requestPlaytimeStart stop forcing reinstall, as long as
                    // usage access is granted at this point.
                    if (tosAccepted) {
                        if (Utils.isUsageAllowed(context)) {
                            prefs.put(301000, "bd")
                            prefs.put(0, "be")
                        }
                    }
                } catch (e: JSONException) {
                    throw HttpStatusException(804, e)
                }
            }
            if (fs == 0) {
                throw NullPointerException()
            }
            // Example: fs = 1 stores 0 and fs = 2 stores 1. checkPreconditions refuses every
            // request while "m" is 1.
            prefs.put(fs - 1, "m")
            val configBundleArray = initResponse.bundleConfigs
            if (configBundleArray != null) {
                eventSink.storeConfig("config_bundle_", configBundleArray)
                val overwriteMapString: String? =
                    prefs["", String::class.java, "config_bundle_overwriteTexts"] as String?
                try {
                    // Each top-level key's object can set two notification texts stored as key +
                    // suffix. For example {"de":{"playtime_reward_notification":"Hi"}} stores "Hi"
                    // under "de_playtime_reward_notification". Any error ends parsing, and texts
                    // already stored stay.
                    if (overwriteMapString!!.isNotEmpty()) {
                        val jsonObject = JSONObject(overwriteMapString)
                        val i: MutableIterator<String> = jsonObject.keys()
                        while (i.hasNext()) {
                            val key = i.next()
                            val obj = jsonObject.getJSONObject(key)
                            if (obj.has("playtime_reward_notification")) {
                                prefs.put(
                                    obj.getString("playtime_reward_notification"),
                                    key + "_playtime_reward_notification"
                                )
                            }
                            if (obj.has("advance_reward_notification")) {
                                prefs.put(
                                    obj.getString("advance_reward_notification"),
                                    key + "_advance_reward_notification"
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                AppLog.warn(TAG, "No bundle configs in SDK init response")
            }
        }
    }

    /**
     * Reads the identifiers and the "ilate" flag, validates them, derives the hashed id and builds
     * the base header map in that order. requestHeaders needs hashedDeviceId, so that line must
     * come after the hash.
     */
    init {
        sdkHash =
            preferences[null as String?, String::class.java, "h"] as String?
        deviceId =
            preferences[null as String?, String::class.java, "c"] as String?
        sessionId =
            preferences[null as String?, String::class.java, "aj"] as String?
        val optOut =
            preferences[false, Boolean::class.javaObjectType, "ilate"] as Boolean
        // A zero id on a device without the flag is only logged, and construction continues.
        if (!optOut) if (deviceId != null) {
            if (StringUtil.isZeroId(deviceId)) {
                val logString =
                    "Non opt-out device has zero/null Google advertising id with gaid " + deviceId
                AppLog.error(
                    Utils.LOG_TAG,
                    IllegalStateException("Non opt-out device has zero/null Google advertising gaid"),
                    logString
                )
            }
        }
        // Construction fails here when any of the three values is null or empty, or the device id
        // is "error_reading".
        if (StringUtil.anyNullOrEmpty(
                sdkHash,
                deviceId,
                sessionId
            ) || "error_reading" == deviceId
        ) {
            throw IllegalStateException("Preference Values not Ready.")
        }
        hashedDeviceId =
            Utils.hashDeviceId(deviceId)
        val pointSize = validator.displaySize
        // Uses an uppercase X, for example "1080X2400".
        val displaySize = pointSize.x.toString() + "X" + pointSize.y
        // Built once per instance and copied by buildRequestHeaders. A missing http.agent property
        // is sent as the text "null" rather than pruned.
        requestHeaders = hashMapOf(
            "Privonor-SDK-UserAgent" to ("Privonor SDK v${Playtime.getVersionName()} (${Playtime.getVersion()}) Android ${Build.VERSION.SDK_INT}"),
            "Privonor-SDKHash" to sdkHash,
            "Privonor-SDKVersion" to Playtime.getVersion().toString(),
            "Privonor-SDKPreReleaseVersion" to Playtime.getPreReleaseVersion().toString(),
            "Privonor-DeviceID-Hashed" to hashedDeviceId,
            "Privonor-AppVersion" to validator.appVersion.toString(),
            "Privonor-AppID" to validator.appId,
            "Privonor-DeviceType" to validator.deviceType,
            "Privonor-DeviceName" to Build.DEVICE,
            "Privonor-ApiLevel" to Build.VERSION.SDK_INT.toString(),
            "Privonor-TestGroup" to Utils.testGroup(deviceId).toString(),
            "Privonor-SDKVariant" to "standard",
            "Privonor-TargetSDKVersion" to validator.targetSdkVersion.toString(),
            "Privonor-SystemUserAgent" to (System.getProperty("http.agent") ?: "null"),
            "Privonor-DeviceModel" to Build.MODEL,
            "Privonor-DisplayResolution" to displaySize,
            "Privonor-SDKFeatures" to "PostInstallRewards",
            "Privonor-SessionID" to sessionId,
            "Privonor-IsLimitAdTrackingEnabled" to optOut.toString(),
            "Accept-Encoding" to "gzip"
        )
    }
}
