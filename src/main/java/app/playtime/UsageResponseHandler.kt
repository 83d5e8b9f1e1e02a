/*
 * Processes a backend usage response when invoked. For each partner app in AppUsages, it compares
 * the stored usage with the backend's figure and derives old and new reward levels from both. It
 * posts notification and reward toasts to the main thread, updates the campaign's usage, last
 * reward time and check scheduling, and saves the whole batch at the end. The handler is a
 * function object, so invoke does all the work and always returns null. d_2.E(context) runs in
 * finally whether the pass succeeds or fails.
 */
package app.playtime

import android.content.Context
import com.google.gson.internal.d_2
import org.json.JSONObject
import reporting.ErrorReport
import rewards.RewardText
import ui.MainThread

class UsageResponseHandler(
    val context: Context,
    val usageJson: JSONObject,
) : () -> Any? {
    override fun invoke(): Any? {
        val notification: OfferNotification?

        try {
            AppLog.debug("Playtime", "handleUsageResponse " + usageJson)

            // optJSONObject returns null when the key is missing or is not an object. An absent
            // AppUsages therefore skips all campaign work, and an absent Notification just means
            // no notification is posted.
            val statusUsages = usageJson.optJSONObject("AppUsages")
            val usageNotification = usageJson.optJSONObject("Notification")

            notification = usageNotification?.let { OfferNotification(it) }

            if (statusUsages != null) {
                // Campaigns are collected here and written in one d_2.l call after the loop.
                // Packages that are skipped are never saved.
                val allCampaignsToSave: MutableList<Campaign> = ArrayList(statusUsages.length())
                val usagePartnerApps = statusUsages.keys()
                while (usagePartnerApps.hasNext()) {
                    val partnerAppPackageName = usagePartnerApps.next()
                    // optLong yields 0 when the value is missing or not numeric. The value is used
                    // both divided by 1000 and raw: for example, 125000 is passed to d_2.b as 125
                    // but stored as 125000.
                    val minutes = statusUsages.optLong(partnerAppPackageName)

                    val campaign = d_2.m(context, partnerAppPackageName)
                    // A package in the response with no matching campaign gets a warning report
                    // listing the known partner packages, and is then skipped.
                    if (campaign == null) {
                        val errorText =
                            "Could not find partner app after sending usage " + UsageUtils.partnerAppPackageNames(context)
                        val report = ErrorReport("usage-collection")
                        report.message = errorText
                        report.putString("PartnerAppPackageName", partnerAppPackageName)
                        report.putLong(minutes, "Usage")
                        report.markAsWarning()
                        report.send()
                        continue
                    }
                    AppLog.info(
                        "Playtime",
                        "One USAGE collection submitted for - " + partnerAppPackageName,
                    )
                    val storedMinutes = campaign.usage

                    // Both readings go through integer division by 1000 before the lookup, so any
                    // value below 1000 becomes 0.
                    val oldReward = d_2.b(storedMinutes / 1000, context, partnerAppPackageName)
                    val newReward = d_2.b(minutes / 1000, context, partnerAppPackageName)
                    var coinsToShowInBanner: Long = 0
                    val settings = SettingsStore.factory.getInstance(context)

                    // The banner amount is only computed when config_RepeatMaxLevel is on (default
                    // false) and the new reward equals what d_2.j returns for the package.
                    if (newReward != null &&
                        settings.get(false, Boolean::class.javaObjectType, "config_RepeatMaxLevel") as Boolean
                    ) {
                        val maxLevel = d_2.j(context, partnerAppPackageName)

                        if (newReward == maxLevel) {
                            val currentLevelProgress =
                                d_2.i(
                                    context,
                                    oldReward!!.level,
                                    partnerAppPackageName,
                                )
                            val nextLevelProgress = d_2.i(context, maxLevel!!.level, partnerAppPackageName)
                            // Worked example: stored 3600000 and new 7200000 give 7200 - 3600 =
                            // 3600. If the two d_2.i values differ by 1800, levelProgress is 1800.
                            // With seconds 600 and value 5, the banner shows 1800 / 600 * 5 = 15.
                            // Integer division drops partial units, so a levelProgress of 1799
                            // would give 10.
                            val levelProgress = minutes / 1000 - storedMinutes / 1000 - (nextLevelProgress - currentLevelProgress)
                            coinsToShowInBanner = levelProgress / maxLevel.seconds * maxLevel.value
                        }
                    }

                    // This package's new value maps to no reward while its stored value did. It is
                    // reported as a mismatch and left untouched: its usage is not updated, nothing
                    // is scheduled, and it is not saved.
                    if (newReward == null && oldReward != null) {
                        val report = ErrorReport("usage-collection")
                        report.message = "Frontend has more usage than backend"
                        report.putLong(minutes, "BackendUsage")
                        report.putLong(storedMinutes, "FrontendUsage")
                        report.putInt(oldReward.level, "CurrentRewardLevel")
                        report.putString("UsageAppPackageName", partnerAppPackageName)
                        report.markAsWarning()
                        report.send()
                        continue
                    }

                    // A missing reward counts as level 0, so a first reward after none is treated
                    // as a level-up from 0.
                    val oldLevel = oldReward?.level ?: 0
                    val newLevel = newReward?.level ?: 0
                    val levelSeconds = newReward?.seconds ?: 0L
                    val suppressRewardToast =
                        settings.get(false, Boolean::class.javaObjectType, "config_SuppressRewardToast") as Boolean
                    val currency = settings.get("rewards", String::class.java, "config_Currency") as String
                    val isCashCurrency =
                        settings.get(false, Boolean::class.javaObjectType, "config_IsCashCurrency") as Boolean
                    val rewardText = RewardText()
                    rewardText.appName = campaign.appName
                    rewardText.currency = currency
                    // When the response carries a Notification, a notification with amount 0 is
                    // posted for every campaign that reaches this point.
                    if (notification != null) {
                        rewardText.amount = "0"
                        MainThread.post(NotificationRunnable(context, rewardText, notification, campaign))
                    }
                    // newLevel > oldLevel >= 0 implies newReward is non-null, so newReward!! below
                    // cannot fail. Cash currencies divide by 100.0 before formatting, so 250
                    // becomes 2.5 in the device currency format. Other currencies show the integer
                    // as is.
                    if (!suppressRewardToast && newLevel > oldLevel) {
                        val levelUpCoins = d_2.a(oldLevel, newLevel, context, partnerAppPackageName)
                        if (levelUpCoins > 0L) {
                            rewardText.amount =
                                if (isCashCurrency) {
                                    DeviceUtils.formatCurrency(DeviceUtils.currencyFormat(context), levelUpCoins / 100.0)
                                } else {
                                    levelUpCoins.toString()
                                }
                            MainThread.post(
                                RewardToastRunnable(
                                    levelSeconds,
                                    context,
                                    rewardText,
                                    notification,
                                    campaign,
                                    newReward!!.level,
                                ),
                            )
                        }
                    }
                    // This toast cannot fire together with the level-up toast, because it needs
                    // equal levels. coinsToShowInBanner only becomes positive inside the newReward
                    // != null branch, which keeps newReward!! from failing.
                    if (!suppressRewardToast && oldLevel == newLevel && coinsToShowInBanner > 0L) {
                        rewardText.amount =
                            if (isCashCurrency) {
                                DeviceUtils.formatCurrency(DeviceUtils.currencyFormat(context), coinsToShowInBanner / 100.0)
                            } else {
                                coinsToShowInBanner.toString()
                            }
                        MainThread.post(
                            RewardToastRunnable(
                                levelSeconds,
                                context,
                                rewardText,
                                notification,
                                campaign,
                                newReward!!.level,
                            ),
                        )
                    }
                    // Stores the raw backend value, not the divided one. lastRewardTime only moves
                    // on a level-up.
                    campaign.usage = minutes
                    if (oldLevel < newLevel) {
                        campaign.lastRewardTime = System.currentTimeMillis()
                    }
                    AppLog.debug(
                        "Playtime",
                        "Set last reward time of " + campaign.packageName + " to " + campaign.lastRewardTime +
                            " and usage to " + campaign.usage,
                    )
                    // The campaign is rescheduled when it is untracked, or when
                    // UsageCheckScheduler still reports a positive remaining delay. A tracked
                    // campaign with no remaining delay is left as it is.
                    if (!campaign.isTracked || UsageCheckScheduler.remainingDelay(context, campaign.packageName) > 0L) {
                        UsageCheckScheduler.schedule(context, campaign.packageName)
                    }
                    allCampaignsToSave.add(campaign)
                }
                d_2.l(context, allCampaignsToSave)
                System.currentTimeMillis()
            }
        } catch (e: Exception) {
            // Any exception, even from a single campaign, aborts the remaining packages and the
            // batch save. A warning report is then sent with the whole response and the exception.
            AppLog.warn("Pokemon", e)
            val report = ErrorReport("usage-collection")
            report.message = "Exception while processing usage response"
            report.putString("Response", usageJson.toString())
            report.exception = e
            report.markAsWarning()
            report.send()
        } finally {
            d_2.E(context)
        }
        // Callers get no value back; all results are side effects on campaigns, settings and the
        // UI.
        return null
    }
}
