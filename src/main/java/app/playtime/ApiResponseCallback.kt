/*
 * Handles one HTTP result callback according to an integer type. Type 0 handles server-to-server
 * click tracking, type 1 turns PIR reward progress into per-app reward text, type 2 collects raw
 * icon bytes into a map, and type 3 records usage of previously installed apps. The untyped fields
 * args and ex carry each request's inputs and outputs, and the handlers cast them to what their
 * type needs. Any type or response form that a handler does not claim falls through to
 * ApiCallback.
 */
package app.playtime

import android.content.Context
import android.util.Log
import app.tasks.ApiCallback
import common.AsyncImageCard
import io.privonor.sdk.internal.PrivonorActivity
import org.json.JSONArray
import org.json.JSONObject
import reporting.ErrorReport
import rewards.RewardText
import telemetry.event.PrivonorError
import tracking.ClickTracker

// One callback class for several requests; type selects how a response is handled.
class ApiResponseCallback : ApiCallback {
    /**
     * The casts below expect a String creative-set id for type 0, an EventSink for type 1, a
     * String map key for type 2, and a PlaytimeSetupTask for the other types.
     */
    val args: Any?
    val type: Int
    /**
     * The casts below expect a ClickTracker for type 0, a Context for types 1 and 3, and a mutable
     * map of byte arrays for type 2.
     */
    val ex: Any?

    constructor(args: Any?, context: Context?, targetContext: Context?, type: Int) : super(5, context) {
        this.type = type
        this.args = args
        this.ex = targetContext
    }

    constructor(context: Context?, ex: Any?, args: String?, type: Int) : super(5, context) {
        this.type = type
        this.ex = ex
        this.args = args
    }

    override fun onError(exception: PrivonorError) {
        when (type) {
            // For type 0 the catch block always runs, from either an Exception out of
            // super.onError or the explicit throw. Either way, the tracker's activity g call gets
            // the tracking URL, package name, placement and the caught exception.
            0 -> try {
                super.onError(exception)
                // reaching this point is treated as a failure
                throw NullPointerException()
            } catch (e: Exception) {
                val clickTracker = ex as ClickTracker
                AppLog.error("PrivonorBackend", e, "unable to execute s2s Click")
                (clickTracker.activity as PrivonorActivity).g(
                    clickTracker.trackingUrl as String?,
                    clickTracker.packageName as String?,
                    clickTracker.placement as String?, e
                )
            }

            // Type 1 failures are only logged, with the HTTP status wrapped in a
            // PlaytimeBackendException, so no reward text changes.
            1 -> {
                AppLog.warn(
                    "PrivonorBackend",
                    PlaytimeBackendException("A server error occurred (HTTP " + exception.statusCode + ")", exception),
                    "Network error while retrieving PIR reward progress"
                )
                return
            }

            2 -> {
                Log.w("Playtime", "getAndSaveIcons onError: ", exception)
                return
            }

            else -> if (exception.statusCode != 404) {
                // A non-404 error leaves this method as an exception for the caller. A 404 means
                // the user has no usages, and it still sets the "an" flag to true, as a type 3
                // success does.
                super.onError(exception)
                // reaching this point is treated as a failure
                throw NullPointerException()
            } else {
                AppLog.warn(DeviceUtils.TAG, exception, "No usages for this user")
                ((args as PlaytimeSetupTask).payload as SettingsStore).put(true, "an")
            }
        }
    }

    override fun onRawString(str: String) {
        when (type) {
            // Type 1 expects a JSON object, so a raw string or an array is only logged and never
            // reaches super.
            1 -> {
                AppLog.warn(
                    "PrivonorBackend",
                    "Received a raw string response \"$str\" where a JSON object was expected"
                )
                return
            }

            else -> super.onRawString(str)
        }
    }

    override fun onJsonArray(jsonArray: JSONArray) {
        when (type) {
            1 -> {
                AppLog.warn(
                    "PrivonorBackend",
                    "Received a JSON array response \"$jsonArray\" where a JSON object was expected"
                )
                return
            }

            else -> super.onJsonArray(jsonArray)
        }
    }

    override fun onJsonObject(jsonObject: JSONObject) {
        when (type) {
            0 -> {
                // Parsing S2SResponse and calling handleResponse share one try. A failure in
                // either is reported as s2s_tracking with the args id and the raw response, and
                // the g call follows only if a tracker is present.
                super.onJsonObject(jsonObject)
                try {
                    val response: S2SResponse = S2SResponse(jsonObject)
                    val clickTracker = ex as ClickTracker?
                    clickTracker?.handleResponse(response)
                } catch (e: Exception) {
                    val errorReport: ErrorReport = ErrorReport("s2s_tracking")
                    errorReport.message = "bad Response"
                    errorReport.putString("creativeSetUUID", args as String?)
                    errorReport.putString("response", jsonObject.toString())
                    errorReport.addCommonFields()
                    errorReport.report()
                    val tracker = ex as ClickTracker?
                    if (tracker != null) {
                        AppLog.error("PrivonorBackend", e, "unable to execute s2s Click")
                        (tracker.activity as PrivonorActivity).g(
                            tracker.trackingUrl as String?,
                            tracker.packageName as String?,
                            tracker.placement as String?, e
                        )
                    }
                }
            }

            1 -> try {
                val currency = (args as EventSink).preferences.get("rewards", String::class.java, "config_Currency") as String
                val booleanValue: Boolean = (args as EventSink).preferences.get(
                    false,
                    Boolean::class.javaObjectType,
                    "config_IsCashCurrency"
                ) as Boolean
                val rewardText: RewardText = RewardText()
                rewardText.currency = currency
                AppLog.debug("PrivonorBackend", "JSONObject $jsonObject")
                // A missing Apps array gives an empty reward list, and d_2.w is still called with
                // an empty set.
                val apps = jsonObject.optJSONArray("Apps")
                val rewards = ArrayList<OfferRecord>()
                if (apps != null) {
                    val length = apps.length()
                    var i = 0
                    while (i < length) {
                        // AppID and Coins are required: a missing or wrongly typed value throws
                        // into the catch below. Because every entry is parsed before any update,
                        // one bad entry means no reward is updated. AppName defaults to empty.
                        val appJson = apps.getJSONObject(i)
                        val appReward = OfferRecord()
                        appReward.appId = appJson.getString("AppID")
                        appReward.retries = appJson.getInt("Coins")
                        appReward.token = appJson.optString("AppName", "")
                        rewards.add(appReward)
                        i++
                    }
                }
                val appIds: HashSet<String> = HashSet<String>()
                val iterator: Iterator<OfferRecord> = rewards.iterator()
                while (iterator.hasNext()) {
                    val reward = iterator.next()
                    appIds.add(reward.appId)
                    val retries = reward.retries
                    // Cash currencies treat Coins as cents, so 250 becomes 250 / 100.0 = 2.5
                    // before it is formatted with the context's currency format. Otherwise the
                    // amount is the plain string "250". The same RewardText object is refilled for
                    // each app.
                    rewardText.amount = if (booleanValue) DeviceUtils.formatCurrency(
                        DeviceUtils.currencyFormat(ex as Context?), retries.toDouble() / 100.0
                    ) else retries.toString()
                    rewardText.appName = reward.token
                    AsyncImageCard.updateReward(ex as Context?, reward.appId, rewardText)
                }
                com.google.gson.internal.d_2.w(ex as Context?, appIds)
            } catch (e: Exception) {
                AppLog.warn("PrivonorBackend", e, "Exception while parsing PIR Reward Progress Response.")
            }

            3 -> {
                AppLog.debug(DeviceUtils.TAG, "JSONObject $jsonObject")
                val appUsages = jsonObject.optJSONObject("AppUsages")
                if (appUsages != null) {
                    // Each AppUsages key is an app id whose value is a usage count. optLong gives
                    // 0 for a non-numeric value, and ids for which d_2.m returns null are dropped.
                    val partnerApps: ArrayList<Campaign> = ArrayList<Campaign>(appUsages.length())
                    val keys = appUsages.keys()
                    while (keys.hasNext()) {
                        val appId = keys.next()
                        val usage = appUsages.optLong(appId)
                        val partnerApp = com.google.gson.internal.d_2.m(ex as Context?, appId)
                        if (partnerApp != null) {
                            partnerApp.usage = usage
                            partnerApps.add(partnerApp)
                        }
                    }
                    // The "an" flag is set only when AppUsages is present, so a response without
                    // it changes nothing.
                    com.google.gson.internal.d_2.l(ex as Context?, partnerApps)
                    ((args as PlaytimeSetupTask).payload as SettingsStore).put(true, "an")
                    AppLog.debug(DeviceUtils.TAG, "Requested data for previously installed apps")
                }
            }

            else -> super.onJsonObject(jsonObject)
        }
    }

    override fun onBytes(bytes: ByteArray?) {
        when (type) {
            // The bytes are stored in the map held in ex, under the key in args. Null bytes leave
            // the map untouched.
            2 -> if (bytes != null) {
                (ex as MutableMap<String?, ByteArray?>)[args as String?] = bytes
            }

            else -> super.onBytes(bytes)
        }
    }
}
