package app.playtime

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import singleton.ConfigHolder
import com.google.gson.internal.d_2
import text.TextBuilder
import reporting.ErrorReport
import org.json.JSONException
import org.json.JSONObject
import java.util.TreeSet

class UsageCollector(val mode: Int) : UsageUtils() {
    companion object {
        @JvmStatic
        fun parseEvents(usm: UsageEvents): TreeSet<AppHistoryEvent> {
            // A single Event object is reused for every getNextEvent call, so each field is copied
            // into locals before the next event is read.
            var event = UsageEvents.Event()
            val appHistoryEventTreeSet = TreeSet<AppHistoryEvent>()

            while (usm.hasNextEvent()) {
                // If getNextEvent fails, the events gathered so far are returned instead of the
                // loop continuing.
                if (!usm.getNextEvent(event)) {
                    AppLog.warn("UsageCAT", "UsageEvents#hasNextEvent returned null")
                    return appHistoryEventTreeSet
                }

                val packageName = event.packageName
                val className = event.className
                var eventType = 0
                val time = event.timeStamp

                // Raw usage event codes are folded into four internal types: 4 opens an interval,
                // 3 closes only a matching package and class, 2 closes whatever is open, and 1 is
                // dropped.
                when (event.eventType) {
                    1 // MOVE_TO_FOREGROUND
                    , 4 // CONTINUE_PREVIOUS_DAY
                    , 28 // USER_UNLOCKED
                     -> eventType = 4 // APP_TO_FOREGROUND

                    2 // ACTIVITY_PAUSED
                    , 3 // END_OF_DAY
                    , 23 // ACTIVITY_STOPPED
                    , 24 // ACTIVITY_DESTROYED
                     -> eventType = 3 // APP_TO_BACKGROUND_MATCH_PACKAGE

                    16 // SCREEN_NON_INTERACTIVE
                    , 17 // KEYGUARD_SHOWN
                    , 26 // DEVICE_SHUTDOWN
                    , 27 // DEVICE_STARTUP
                    , 29 // USER_STOPPED
                     -> eventType = 2 // APP_TO_BACKGROUND_ANY

                    else -> eventType = 1 // IGNORE
                }

                val eventTypeName = when (event.eventType) {
                    0 -> "NONE"
                    1 -> "MOVE_TO_FOREGROUND"
                    2 -> "ACTIVITY_PAUSED"
                    3 -> "END_OF_DAY"
                    4 -> "CONTINUE_PREVIOUS_DAY"
                    5 -> "CONFIGURATION_CHANGE"
                    6 -> "SYSTEM_INTERACTION"
                    7 -> "USER_INTERACTION"
                    8 -> "SHORTCUT_INVOCATION"
                    9 -> "CHOOSER_ACTION"
                    10 -> "NOTIFICATION_SEEN"
                    11 -> "STANDBY_BUCKET_CHANGED"
                    12 -> "NOTIFICATION_INTERRUPTION"
                    13 -> "SLICE_PINNED_PRIV"
                    14 -> "SLICE_PINNED"
                    15 -> "SCREEN_INTERACTIVE"
                    16 -> "SCREEN_NON_INTERACTIVE"
                    17 -> "KEYGUARD_SHOWN"
                    18 -> "KEYGUARD_HIDDEN"
                    19 -> "FOREGROUND_SERVICE_START"
                    20 -> "FOREGROUND_SERVICE_STOP"
                    21 -> "CONTINUING_FOREGROUND_SERVICE"
                    22 -> "ROLLOVER_FOREGROUND_SERVICE"
                    23 -> "ACTIVITY_STOPPED"
                    24 -> "ACTIVITY_DESTROYED"
                    25 -> "FLUSH_TO_DISK"
                    26 -> "DEVICE_SHUTDOWN"
                    27 -> "DEVICE_STARTUP"
                    28 -> "USER_UNLOCKED"
                    29 -> "USER_STOPPED"
                    30 -> "LOCUS_ID_SET"
                    else -> "unknown (" + event.eventType + ")"
                }


                // Events with a null or empty package name are skipped before they are stored, so
                // every stored event has a package name.
                if (packageName == null || packageName.isEmpty()) {
                    AppLog.warn("UsageCAT", Exception("Package name unset."), "Package name unset.")
                    continue
                }
                // Type 1 (IGNORE) events are never stored. The TreeSet orders events through
                // AppHistoryEvent's comparison, so events that compare as equal are kept only
                // once.
                if (eventType != 1) {
                    appHistoryEventTreeSet.add(
                        AppHistoryEvent(
                            packageName, time, eventType, eventTypeName,
                            className
                        )
                    )
                }
            }
            return appHistoryEventTreeSet
        }

        @JvmStatic
        fun compareAppActivityLogEntries(
            context: Context,
            lastActiveApp: AppActivityLogEntry,
            currentActiveApp: AppActivityLogEntry
        ): TreeSet<AppActivityLogEntry>? {
            var lastActivePartnerApp: Campaign? = null

            val LOG_TAG = "Playtime";
            try {
                val lastActivePackageName = lastActiveApp.packageName
                val currentActivePackageName = currentActiveApp.packageName

                // When both packages are null, nothing is cached. Otherwise the previous entry is
                // closed at the current entry's start time and cached before any reward check.
                if (lastActivePackageName == null && currentActivePackageName == null) {
                    return null
                }

                //update the stop value to be the start value of the current
                lastActiveApp.stop =
                    currentActiveApp.start

                //cache the last active app
                d_2.f(context, lastActiveApp)
                AppLog.debug(LOG_TAG, "Cached last active app $lastActiveApp")

                // The current entry is cached as a new record only when the package changed; for
                // the same package, only the extended previous entry is cached.
                if (lastActivePackageName == null ||  //the app has changed
                    lastActivePackageName != currentActivePackageName
                ) {
                    d_2.f(context, currentActiveApp)
                    AppLog.debug(
                        LOG_TAG,
                        "Cached current active app $currentActiveApp"
                    )
                }

                AppLog.debug(
                    LOG_TAG,
                    "Compare $lastActivePackageName - $currentActivePackageName"
                )

                // Reward checks apply only to the previous app, and only when it is marked as a
                // partner app.
                if (lastActivePackageName == null) return null

                if (!lastActiveApp.isPartnerApp) return null

                AppLog.debug(LOG_TAG, "Checking for rewards")

                lastActivePartnerApp =
                    d_2.m(context, lastActivePackageName)

                if (lastActivePartnerApp == null) {
                    AppLog.error(
                        LOG_TAG,
                        "Partner App with Usage Missing from Device DB!"
                    )
                    return null
                }

                val usage = d_2.c(
                    context,
                    lastActivePackageName
                )

                //calculate the usage time for that app since the last reward
                var partnerAppUsage: Long = 0


                // lastRewardTime is compared and subtracted as a millisecond timestamp, so only
                // the part of each interval after the last reward counts; intervals ending at or
                // before it add nothing.
                val lastCollectedUsageString = lastActivePartnerApp.lastRewardTime

                AppLog.debug(
                    LOG_TAG,
                    "Last reward time was $lastCollectedUsageString"
                )

                val dateFormatter = Utils.dateTimeFormatter

                for (ua in usage) {
                    val start = ua.start
                    val stop = ua.stop
                    // An interval straddling the reward time is clipped at its start: start 1000,
                    // stop 5000, last reward 3000 adds 2000 ms; an interval with stop <= start
                    // adds nothing even if it ends after the reward time.
                    if (stop > start && stop > lastCollectedUsageString) {
                        partnerAppUsage += stop - Math.max(
                            start,
                            lastCollectedUsageString
                        )
                    }
                }
                val recordedUsage =
                    lastActivePartnerApp.usage

                AppLog.debug(
                    LOG_TAG,
                    "Usage: $partnerAppUsage, collected usage ${recordedUsage}"
                )

                //check if usage time qualifies for reward step. if so, report reward attained
                var canSendUsage = false

                // Reward lookups take whole seconds, so the millisecond totals are divided by 1000
                // first; 299999 ms becomes 299 s.
                val oldReward = d_2.b(
                    recordedUsage / 1000,
                    context,
                    lastActivePackageName
                )

                val newReward = d_2.b(
                    (recordedUsage + partnerAppUsage) / 1000,
                    context,
                    lastActivePackageName
                )

                val config = SettingsStore.factory.getInstance(context)

                // Has enough time passed for us to send a new update?
                if (partnerAppUsage >= config.get(
                        300000L,
                        Long::class.javaObjectType, "config_UsageCollectionSendInterval") as Long
                    ) {
                    canSendUsage = true

                } else {
                    // If both are null, then there's no progress at all.
                    if (oldReward == null && newReward == null) {
                        return null
                    }

                    // Has level changed?
                    // Verify that the old reward level is lower than the latest level
                    if ((newReward?.level ?: 0) > (oldReward?.level ?: 0)) {
                        canSendUsage = true
                    }
                }

                // The repeat-max-level path runs only when neither rule above allowed a send; it
                // sends if the newest reward is still the last level and the new usage has reached
                // that level's seconds value.
                if (!canSendUsage && config.get(
                        false,
                        Boolean::class.javaObjectType, "config_RepeatMaxLevel") as Boolean
                ) {
                    // Send anyway if the last reward level is still the latest one
                    // and the usage has reached its seconds.
                    val lastLevel = d_2.j(
                        context,
                        lastActivePackageName
                    ) ?: return null
                    if (lastLevel != newReward) return null
                    // partnerAppUsage is in milliseconds and is compared directly with
                    // lastLevel.seconds here, without the division by 1000 used for the reward
                    // lookups above.
                    if (partnerAppUsage < lastLevel.seconds) return null
                } else if (!canSendUsage) {
                    return null
                }
                AppLog.debug(LOG_TAG, "Should send usage now")
                return usage
            } catch (e: NullPointerException) {
                val status = JSONObject()
                try {
                    status.put("LastActiveApp", lastActiveApp.toString())
                    status.put("CurrentActiveApp", currentActiveApp.toString())
                    status.put(
                        "LastActivePartnerApp",
                        if (lastActivePartnerApp == null) "null" else lastActivePartnerApp.toString()
                    )
                } catch (ignore: JSONException) { }
                val report = ErrorReport("usage-collection")
                report.message = "NPE in compareAppActivityLogEntries"
                report.exception = e
                report.putString("LastActiveApp", lastActiveApp.toString())
                report.putString("CurrentActiveApp", currentActiveApp.toString())
                report.putString("LastActivePartnerApp", lastActivePartnerApp?.toString())
                report.send()
                throw e
            }
        }

        @JvmStatic
        fun aggregateUsageIntervals(
            context: Context,
            events: TreeSet<AppHistoryEvent>
        ): TreeSet<AppActivityLogEntry> {
            var openedApp: AppActivityLogEntry? = null
            val logEntries: TreeSet<AppActivityLogEntry> = TreeSet()

            if (events.isEmpty()) return logEntries

            for (event in events) {
                val eventType = event.eventType
                // 4 = APP_TO_FOREGROUND, 5 = APP_TO_FOREGROUND_NO_CLOSE,
                // 2 = APP_TO_BACKGROUND_ANY, 3 = APP_TO_BACKGROUND_MATCH_PACKAGE
                if (eventType == 4 || eventType == 5 || eventType == 2 || eventType == 3) {
                    val className = event.activityName
                    val eventTime = event.timestampMillis
                    val packageName = event.packageName

                    // An interval opens only on a foreground event (4 or 5); background events
                    // seen while nothing is open are dropped.
                    if (openedApp == null && (eventType == 4 || eventType == 5)) {
                        openedApp = AppActivityLogEntry(packageName, className, eventTime)
                    } else if (openedApp != null && eventType == 5) {
                        // An entry that is not valid is dropped; an error is reported only when
                        // its start is after its stop.
                        if (openedApp.isValidInterval()) logEntries.add(openedApp) else if (openedApp.start > openedApp.stop) {
                            UsageUtils.reportError(
                                context,
                                null,
                                "Skipped Usage Entry with Stop < Start"
                            )
                        }

                        openedApp = AppActivityLogEntry(packageName, className, eventTime)
                    } else if (openedApp != null && eventType == 4) {
                        openedApp.stop = eventTime
                        if (packageName == openedApp.packageName) {
                            continue
                        }

                        if (openedApp.isValidInterval()) logEntries.add(openedApp) else if (openedApp.start > openedApp.stop) {
                            UsageUtils.reportError(
                                context,
                                null,
                                "Skipped Usage Entry with Stop < Start"
                            )
                        }

                        openedApp = AppActivityLogEntry(packageName, className, eventTime)
                    } else if (openedApp != null && (eventType == 2 || Utils.safeEquals(
                            packageName,
                            openedApp.packageName
                        ) && Utils.safeEquals(className, openedApp.activityName))
                    ) {
                        openedApp.stop = eventTime

                        if (openedApp.isValidInterval()) logEntries.add(openedApp) else if (openedApp.start > openedApp.stop) {
                            UsageUtils.reportError(
                                context,
                                null,
                                "Skipped Usage Entry with Stop < Start"
                            )
                        }

                        // the app was closed; wait for the next foreground event
                        openedApp = null
                    }
                } else {
                    AppLog.warn(
                        "UsageCAT",
                        "Found Expected Event Type '" + when (eventType) {
                            1 -> "IGNORE"
                            2 -> "APP_TO_BACKGROUND_ANY"
                            3 -> "APP_TO_BACKGROUND_MATCH_PACKAGE"
                            4 -> "APP_TO_FOREGROUND"
                            5 -> "APP_TO_FOREGROUND_NO_CLOSE"
                            else -> throw NullPointerException()
                        } + "' while Aggregating Usage Intervals"
                    )
                }
            }
            return logEntries
        }

        @JvmStatic
        fun queryUsageEvents(context: Context?): UsageEvents? {
            try {
                // A null context throws at !! and is caught below, so this returns null instead of
                // throwing.
                val usm =
                    context!!.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
                if (usm == null) {
                    AppLog.warn(
                        "UsageCAT",
                        "Context#getSystemService(Context.USAGE_STATS_SERVICE) returned null"
                    )
                    return null
                }

                val end = System.currentTimeMillis()
                // The start time comes from the "bg" setting; 0 means unset, and the app's first
                // install time is used instead. If that lookup fails, the query starts at 0.
                var start: Long = SettingsStore.factory.getInstance(context)
                    .get(0L, Long::class.javaObjectType, "bg") as Long

                //fall back on the app's first install time
                if (start == 0L) {
                    try {
                        val info = context.packageManager
                            .getPackageInfo(context.packageName, 0)
                        start = info.firstInstallTime
                    } catch (e: PackageManager.NameNotFoundException) {
                        AppLog.error(
                            Utils.LOG_TAG,
                            e,
                            "Could not retrieve install time for running app package."
                        )
                    }
                }

                AppLog.debug(
                    "UsageCAT",
                    "retrieveSystemUsageEvents: Usage Tracking Start time: " + Utils.formatTime(
                        start
                    )
                )

                return usm.queryEvents(start, end)
            } catch (e: Exception) {
                AppLog.error(
                    "UsageCAT",
                    e,
                    "Caught Exception When Retrieving Usage Events"
                )
                return null
            }
        }
    }

    override fun initialize(context: Context?) {
        if (mode == 0) {
            if (context == null) {
                AppLog.warn("UsageCAT", "Null context passed to collectUsage")
                return
            }
            if (!Utils.isUsageAllowed(context)) {
                AppLog.warn("UsageCAT", "Not collecting usage, Permission not accepted")
                return
            }

            val appContext = context.applicationContext

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                AppLog.warn(
                    "UsageCAT",
                    "Launched Cumulative App Tracking on Android v" + Build.VERSION.SDK_INT
                )
                return
            }

            val prefs = SettingsStore.factory.getInstance(appContext)

            val handle = ConfigHolder.protectionHandle(prefs)

            try {
                // Collection runs only while the semaphore is held through this handle; the
                // finally block always releases it, including on early return.
                if (UsageUtils.isSemaphoreHeld(appContext, handle)) {
                    AppLog.debug(
                        "UsageCAT",
                        "Checking Installed Apps before Usage Collection"
                    )

                    // Installed partner apps are queued for checking before events are read.
                    PartnerInstallReceiver.enqueueCheck(appContext)

                    val usageEvents = queryUsageEvents(appContext)

                    // Cumulative mode sends nothing while a partner app is in the foreground or
                    // was the last app to come to the foreground.
                    if (usageEvents != null && usageEvents.hasNextEvent()) {
                        val events = parseEvents(usageEvents)

                        var canQueryUsage = true
                        if (!events.isEmpty()) {
                            val latest = events.last()
                            val activePackage = TextBuilder.currentPackage(appContext)
                            val eventType = latest.eventType

                            //if either the closest event or the current active app has a partner app, don't update
                            if ((activePackage != null && UsageUtils.hasPartnerApp(
                                    appContext,
                                    activePackage
                                )) || (((eventType == 5) || (eventType == 4)) && UsageUtils.hasPartnerApp(
                                    appContext,
                                    latest.packageName
                                ))
                            ) {
                                canQueryUsage = false
                            }
                        }

                        if (canQueryUsage) {
                            UsageUtils.sendUsage(
                                appContext,
                                aggregateUsageIntervals(appContext, events)
                            )
                        }
                    } else {
                        AppLog.warn(
                            "UsageCAT",
                            "USM#queryEvents is null or usage manager returned no events. events == null: " + (usageEvents == null)
                        )
                    }
                }
            } catch (exception: Exception) {
                AppLog.warn("UsageCAT", exception, "Caught Unhandled Exception During Usage Collection")
                val report = ErrorReport("usage-collection")
                report.message = "Exception in Cumulative App Tracker"
                report.exception = exception
                report.send()
            } finally {
                handle?.release(SettingsStore.factory.getInstance(appContext))
            }
        } else { // individual app tracking
            if (context == null) {
                AppLog.warn("Playtime", "Null context passed to collectUsage")
                return
            }
            if (!Utils.isUsageAllowed(context)) {
                AppLog.warn("Playtime", "Not collecting usage, Permission not accepted")
                return
            }

            AppLog.warn("Playtime", "collect method called")

            val prefs = SettingsStore.factory.getInstance(context)

            val handle = ConfigHolder.protectionHandle(prefs)

            try {
                if (UsageUtils.isSemaphoreHeld(context, handle)) {
                    val ts = System.currentTimeMillis()
                    val currentApp = TextBuilder.currentPackage(context)
                    if (currentApp == null) {
                        AppLog.warn(
                            "Playtime",
                            "collectUsageIndividual: no current active package; screen might be off."
                        )
                        return
                    }

                    // Start and stop are both set to ts; the stop is filled in later from the next
                    // sample's start.
                    val currentActiveApp = AppActivityLogEntry(currentApp, ts, ts)

                    val lastActiveApp = UsageUtils.latestActivity(context)
                    currentActiveApp.isPartnerApp = hasPartnerApp(context, currentApp)

                    if (currentActiveApp.isPartnerApp) {
                        AppLog.debug(
                            "Playtime",
                            "Active partner app $currentApp"
                        )
                    }

                    val usageIterator = compareAppActivityLogEntries(
                        context,
                        lastActiveApp,
                        currentActiveApp
                    )

                    if (usageIterator != null) {
                        sendUsage(context, usageIterator)
                    }

                    // The screen state and this sample's time are stored after comparison, whether
                    // or not any usage was sent.
                    val screenInteractive = Utils.isScreenInteractive(context)
                    val settings = SettingsStore.factory.getInstance(context)
                    settings.put(!screenInteractive, "p")
                    settings.put(ts, "q")
                }
            } catch (ex: Exception) {
                val report = ErrorReport("usage-collection")
                report.message = "Unhandled Exception in Individual App Tracker"
                report.exception = ex
                report.send()
                AppLog.warn(
                    "Playtime",
                    ex,
                    "Unhandled Exception in Usage Collection"
                )
            } finally {
                handle?.release(SettingsStore.factory.getInstance(context))
            }
        }
    }
}
