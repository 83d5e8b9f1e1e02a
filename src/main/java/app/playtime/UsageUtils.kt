/*
 * Collects, filters and uploads app usage entries, and answers related database and settings
 * queries. sendUsage stamps a batch of AppActivityLogEntry records with one transaction id and
 * time. It prunes them with filterUsages, which relies on hasPartnerApp and the campaign type. The
 * remaining entries become a UsageRequest that is POSTed to the backend, with the reply going to
 * BackendResponseHandler. latestActivity and hasPartnerApp read the AppActivityLog and PartnerApp
 * tables through the content resolver, always closing their cursors and falling back to a neutral
 * value on failure. Diagnostics go through reportError, which sends nothing unless
 * VerboseUsageLogging is set to yes.
 */
package app.playtime

import android.content.Context
import android.database.Cursor
import com.google.gson.internal.d_2
import io.privonor.protection.ProtectionHandle
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.DatabaseContentProvider
import org.json.JSONException
import org.json.JSONObject
import reporting.ErrorReport
import telemetry.event.EventSource
import telemetry.event.PrivonorError
import network.HttpHelper
import java.util.TreeSet
import java.util.UUID

/**
 * Every function sits in the companion object and is called on the class; only initialize needs a
 * subclass.
 */
abstract class UsageUtils {
    companion object {
        /**
         * completionLog is changed in place: entries gain a shared transactionId and updatedAt,
         * and filterUsages removes those that fail its rules. No request is made when the "w"
         * setting is true, when nothing survives filtering, or when every survivor has start ==
         * stop.
         */
        fun sendUsage(
            context: Context,
            completionLog: TreeSet<AppActivityLogEntry>,
        ) {
            if (SettingsStore.factory.getInstance(context).get(false, Boolean::class.javaObjectType, "w") as Boolean) {
                return
            }

            val timerId = UUID.randomUUID().toString()
            val now = System.currentTimeMillis()

            try {
                // If filtering throws midway, the earlier removals persist and the entries not yet
                // examined stay in the set. Sending then proceeds with whatever the set holds.
                d_2.E(context)
                for (appActivityLogEntry in completionLog) {
                    appActivityLogEntry.transactionId = timerId
                    appActivityLogEntry.updatedAt = now
                }
                filterUsages(context, completionLog)
            } catch (e: Exception) {
                AppLog.error("Playtime", e, "Could not get/store unsent usage entries in DB (Not Aborting)")
                reportError(context, e, "Could not get/store unsent usage entries in DB (Not Aborting)")
            }

            // An empty set after filtering ends the call quietly, before any backend work.
            if (completionLog.isEmpty()) return

            val backend = AppState.getBackend()
            val responseHandler = BackendResponseHandler(context, context)
            try {
                // A PlaytimeRequestException is handed to responseHandler.onError before the
                // method throws, so no request is made.
                backend.checkPreconditions(context)
            } catch (e: PlaytimeRequestException) {
                responseHandler.onError(PrivonorError(e))
                throw NullPointerException()
            }
            if (completionLog.isEmpty()) {
                responseHandler.onError(PrivonorError("Usage argument is empty", 821, 0))
                throw NullPointerException()
            }

            val allPartnerApps = d_2.z(context)
            // Maps each campaign's packageName to its isTracked flag. A package missing from the
            // map, or with a value other than true, is sent as untracked.
            val trackedByPackage = HashMap<String?, Any?>()
            for (campaign in allPartnerApps.values as Collection<Campaign>) {
                trackedByPackage[campaign.packageName] = campaign.isTracked
            }

            val body: JSONObject =
                try {
                    val usages = ArrayList<UsageRecord>()
                    for (entry in completionLog) {
                        // A zero-length entry is reported together with the full set and left out
                        // of the request. It still stays in completionLog.
                        if (entry.start == entry.stop) {
                            val report = ErrorReport("usage-collection")
                            report.message = "Found app usage with start == stop"
                            report.markAsWarning()
                            report.putLong(entry.start, "UsageStart")
                            report.putLong(entry.stop, "UsageStop")
                            report.putString("UsagePackage", entry.packageName)
                            report.putBoolean("UsageIsPartnerApp", entry.isPartnerApp)
                            report.putString("AllUsage", completionLog.toString())
                            report.send()
                            continue
                        }
                        val tracked = trackedByPackage.containsKey(entry.packageName) &&
                            trackedByPackage[entry.packageName] == true
                        val packageName = entry.packageName
                        val start = Utils.formatTimestamp(entry.start)
                        val stop = Utils.formatTimestamp(entry.stop)
                        usages.add(UsageRecord(packageName, start, stop, tracked))
                    }
                    // When every entry was zero-length, a warning is sent. The return then leaves
                    // sendUsage itself, not just this try expression.
                    if (usages.isEmpty()) {
                        val report = ErrorReport("usage-collection")
                        report.message = "aborted (empty) usage request."
                        report.markAsWarning()
                        report.send()
                        return
                    }
                    // Records carry timestamps formatted by Utils.formatTimestamp. A JSONException
                    // while building the body is rethrown as HttpStatusException 813, with the
                    // cause attached.
                    UsageRequest(1, usages).toJson()
                } catch (e: JSONException) {
                    throw HttpStatusException(813, "Failed to build request body", e)
                }

            // The path is filled with the "f" preference (null if unset), followed by the
            // backend's deviceId and sdkHash.
            val path = HttpHelper.format(
                "/v1/user/%s/device/%s/sdk/%s/usage",
                backend.preferences.get(null, String::class.java, "f") as String?,
                backend.deviceId,
                backend.sdkHash,
            )
            // The send_usage event is sent before the POST starts, independent of how the POST
            // turns out.
            val event = InternalEvent("send_usage", EventSource.SYSTEM)
            EventManager.retryPolicy.forBackend(EventSink.instance).send(context, event)
            backend.sendPost(context, path, body, null, false, true, responseHandler)
        }

        /**
         * Returns the entry with the greatest start. It returns a placeholder with a null package
         * and 0 start and stop when the "p" setting is true, the table is empty, or the query
         * fails.
         */
        fun latestActivity(context: Context): AppActivityLogEntry {
            if (SettingsStore.factory.getInstance(context).get(false, Boolean::class.javaObjectType, "p") as Boolean) {
                return AppActivityLogEntry(null, 0L, 0L)
            }

            var latest: AppActivityLogEntry? = null
            var querier: Cursor? = null
            try {
                // "LIMIT 1" is appended to the sort order, so at most one row comes back and
                // res.last() is that row.
                querier =
                    context
                        .contentResolver
                        .query(
                            DatabaseContentProvider.buildTableUri(context, "AppActivityLog"),
                            null,
                            null,
                            null,
                            "start DESC LIMIT 1",
                        )
                val res = d_2.d(querier)
                if (res.isNotEmpty()) {
                    latest = res.last() as AppActivityLogEntry
                }
            } catch (e: Exception) {
                AppLog.warn("Pokemon", e)
            } finally {
                querier?.close()
            }
            if (latest == null) {
                return AppActivityLogEntry(null, 0L, 0L)
            }
            return latest
        }

        /**
         * Each key is followed by a space, so keys a and b give "a b " and an empty map gives "".
         * The result appears in the usage response's warning text.
         */
        fun partnerAppPackageNames(context: Context): String {
            val allPartnerApps = d_2.z(context)

            var partnerApps = StringBuilder()
            for (packageName in allPartnerApps.keys) {
                partnerApps.append(packageName).append(" ")
            }
            return partnerApps.toString()
        }

        /**
         * Returns true only if packageName is non-null and the PartnerApp query, filtered on
         * installed = 1 and post_install_reward_coins = 0, leaves d_2.o with at least one value.
         * Query errors are logged and give false.
         */
        fun hasPartnerApp(
            context: Context,
            packageName: String?,
        ): Boolean {
            var partnerApp: Campaign? = null

            if (packageName != null) {
                var querier: Cursor? = null
                try {
                    querier =
                        context
                            .contentResolver
                            .query(
                                DatabaseContentProvider.buildTableUri(context, "PartnerApp"),
                                null,
                                "package_name = ? AND installed = 1 AND post_install_reward_coins = 0",
                                arrayOf(packageName),
                                null,
                            )
                    val res = d_2.o(querier)
                    // Only whether any value exists matters, so the first value ends the loop.
                    for (campaign in res.values) {
                        partnerApp = campaign
                        break
                    }
                } catch (e: Exception) {
                    AppLog.warn("Pokemon", e)
                } finally {
                    querier?.close()
                }
            }
            return partnerApp != null
        }

        /**
         * Stores the current time and checks whether the given semaphore handle is present and not yet expired.
         *
         * @param context the application context
         * @param semaphoreHandle    the handle of the obtained lock, or `null` if none was acquired
         * @return {@code true} if the handle exists and is still valid.
         */
        fun isSemaphoreHeld(
            context: Context,
            semaphoreHandle: ProtectionHandle?,
        ): Boolean {
            val settings = SettingsStore.factory.getInstance(context)

            val semaphore = settings.get(0L, Long::class.javaObjectType, "bh") as Long
            // The "bh" value is overwritten with the current time on every call, whether the
            // handle is valid, expired or null.
            settings.put(System.currentTimeMillis(), "bh")
            AppLog.debug(
                "Playtime",
                "App Tracker Semaphore Status: " + semaphoreHandle,
            )
            if (semaphoreHandle == null) {
                reportError(context, null, "Could not acquire Usage Sem")
            }
            // validUntil must be strictly later than the current time, so a handle expiring
            // exactly now counts as not held.
            return semaphoreHandle != null && System.currentTimeMillis() < semaphoreHandle.validUntil
        }

        /**
         * Filters usage by applying the following rules:
         *
         *  1. All usages must be ended and belong to a partner app
         *  2. All usages of campaigns with non-offerwall types are removed
         *  3. All usages not both starting and ending after the configured background limit are removed
         *  4. If an entry of the same package stops (to the second) when the previously kept entry
         * starts, it is removed.
         *
         * @param context       the application context
         * @param completionLog A `TreeSet` containing the usage entries to filter.
         */
        fun filterUsages(
            context: Context,
            completionLog: TreeSet<AppActivityLogEntry>,
        ) {
            // Entries are dropped through the iterator's remove, which avoids a
            // ConcurrentModificationException while walking the TreeSet.
            val completionLogIterator = completionLog.iterator()

            var previousAppActivityLogEntry: AppActivityLogEntry? = null

            // With the default of 0, rule 3 only drops entries whose start or stop is 0 or
            // negative. Example: with bg set to 1000, an entry from 900 to 2000 is removed because
            // its start is not above 1000.
            val bgLimit =
                SettingsStore.factory.getInstance(context).get(0L, Long::class.javaObjectType, "bg") as Long

            while (completionLogIterator.hasNext()) {
                val currentAppActivityLogEntry = completionLogIterator.next()
                val currentPackageName = currentAppActivityLogEntry.packageName

                var isPartnerApp = false
                // An entry counts as a partner usage only if all of these hold: isValidInterval is
                // true, hasPartnerApp finds a row, and the campaign's campaignType is exactly
                // "offerwall". A missing campaign is logged and its entry is dropped.
                if (currentAppActivityLogEntry.isValidInterval() && hasPartnerApp(context, currentPackageName)) {
                    val tag = Utils.LOG_TAG
                    if (currentPackageName == null) {
                        AppLog.error(
                            tag,
                            Exception("Package Name null OR context is null"),
                            "Context or package name is null in Util.isPLaytimeApp",
                        )
                        isPartnerApp = true
                    } else {
                        val campaign = d_2.m(context, currentPackageName)
                        if (campaign == null) {
                            val message = HttpHelper.join(
                                "Partner App were Null, can't detect the campaign type for usage collection. Package name: ",
                                currentPackageName,
                            )
                            AppLog.error(tag, PlaytimeException("Partner App null"), message)
                        } else {
                            isPartnerApp = "offerwall" == campaign.campaignType
                        }
                    }
                }

                if (!isPartnerApp ||
                    !(currentAppActivityLogEntry.start > bgLimit) ||
                    !(currentAppActivityLogEntry.stop > bgLimit)
                ) {
                    // 1, 2, 3
                    completionLogIterator.remove()
                    continue
                }
                // Survivors are flagged here; sendUsage then reports this flag for entries with
                // start == stop.
                currentAppActivityLogEntry.isPartnerApp = true

                var mustRemove = false

                // 4. remove duplicated usage entry
                if (previousAppActivityLogEntry != null &&
                    currentAppActivityLogEntry.packageName
                        .equals(
                            previousAppActivityLogEntry.packageName,
                        ) &&
                    currentAppActivityLogEntry.stop / 1000 == previousAppActivityLogEntry.start / 1000
                ) {
                    currentAppActivityLogEntry.stop =
                        previousAppActivityLogEntry.stop
                    mustRemove = true
                }

                if (mustRemove) {
                    completionLogIterator.remove()
                } else {
                    // Keep this usage entry, remember it for comparing with the following ones
                    previousAppActivityLogEntry = currentAppActivityLogEntry
                }
            }
        }

        /**
         * Sends only when the VerboseUsageLogging setting is exactly "yes". In every other case,
         * or when sending fails (the failure is logged), it returns without throwing.
         */
        fun reportError(
            context: Context,
            exception: Exception?,
            errorMsg: String,
        ) {
            try {
                val settings =
                    SettingsStore.factory.getInstance(context)
                if ("yes" != settings.get(null, String::class.java, "VerboseUsageLogging")) {
                    return
                }
                val alert = ErrorReport("usage-collection")
                alert.message = errorMsg
                if (exception != null) {
                    alert.exception = exception
                }
                alert.send()
            } catch (e: Exception) {
                AppLog.error("Playtime", e, "sendReport: Failed to send usage error report")
            }
        }
    }

    /**
     * Subclasses implement this; none of the companion functions above call it.
     */
    abstract fun initialize(context: Context?)
}
