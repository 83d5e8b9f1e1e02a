/*
 * Turns a JSON payload into a list of InstalledApp entries, one for each app that currently counts
 * as installed. parse walks every key of the "Apps" object and keeps an app only when its install
 * time is known and later than any uninstall time. For offerwall campaigns, parse builds reward
 * levels from the array under "RewardConfigs" that has the same key as the app. A required field
 * that is missing throws JSONException out of parse, so one bad app discards the result for all
 * apps.
 */
package app.playtime

import campaign.CampaignAction
import org.json.JSONException
import org.json.JSONObject
import streak.StreakCoinSetting
import java.util.ArrayList
import java.util.Collections

/**
 * A named list whose name is the app's key in the payload and whose items are that app's reward
 * levels, empty for apps that are not offerwall campaigns.
 */
class InstalledApp(name: String, items: List<SortableEntry>) : NamedList(name, items) {

    companion object {
        // Reads the apps that are still installed; offerwall campaigns also get their reward levels
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(json: JSONObject): ArrayList<InstalledApp> {
            // getJSONObject throws when "Apps" is absent, so the payload must always contain it,
            // even if that object is empty; an empty object yields an empty list.
            val apps = json.getJSONObject("Apps")
            val list = ArrayList<InstalledApp>()
            // The returned list keeps the order in which this iterator yields the keys, and each
            // key adds at most one entry.
            val keys = apps.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val app = apps.getJSONObject(key)
                app.optJSONObject("IntervalReward")
                // getString throws when InstalledAt or UnInstalledAt is missing entirely; only a
                // value that parseDate turns into null reaches the check below as unknown.
                val installedAt = Utils.parseDate(app.getString("InstalledAt"))
                val uninstalledAt = Utils.parseDate(app.getString("UnInstalledAt"))
                // A null install time drops the app, while a null uninstall time counts as never
                // uninstalled. Example: installed at t=5 and uninstalled at t=3 is kept as a
                // reinstall; installed at t=3 and uninstalled at t=5 is dropped; equal times are
                // dropped because after is strict.
                if (installedAt != null && (uninstalledAt == null || installedAt.after(uninstalledAt))) {
                    // optString gives an empty string when CampaignType is absent, so such apps
                    // never match "offerwall" below.
                    val campaignType = app.optString("CampaignType")
                    app.getString("AppTitle")
                    app.getString("AppIconURL")
                    app.getString("AppImageURL")
                    app.optString("AppDescription", null)
                    app.optString("AppVideoURL", null)
                    app.optBoolean("InAppPurchaseEnabled", false)
                    Utils.parseDate(app.optString("CampaignCreatedAt", null))
                    app.optDouble("Multiplier", 1.0)
                    app.optString("AppCategory", null)
                    app.optString("PortraitImageURL", null)
                    app.optString("PortraitVideoURL", null)
                    app.optInt("AdvanceRewardCoins", 0)
                    app.optInt("Position", -1)
                    app.optInt("AdvanceDailyLimit")
                    app.optInt("AdvanceTotalLimit")
                    app.optInt("AdvancePlusCoins")
                    app.optString("AdvancePlusRewardedAction")
                    app.optString("AdvancePlusActionDescription")
                    // AdvancePlus is optional, and so is each of its two action arrays; every
                    // element that is present must be a JSON object, or getJSONObject throws.
                    val advancePlus = app.optJSONObject("AdvancePlus")
                    if (advancePlus != null) {
                        advancePlus.optInt("TotalCoins")
                        val sequentialActions = ArrayList<CampaignAction>()
                        val bonusActions = ArrayList<CampaignAction>()
                        val sequentialArray = advancePlus.optJSONArray("SequentialActions")
                        if (sequentialArray != null) {
                            val length = sequentialArray.length()
                            for (i in 0 until length) {
                                sequentialActions.add(CampaignAction(sequentialArray.getJSONObject(i)))
                            }
                        }
                        val bonusArray = advancePlus.optJSONArray("BonusActions")
                        if (bonusArray != null) {
                            val length = bonusArray.length()
                            for (i in 0 until length) {
                                bonusActions.add(CampaignAction(bonusArray.getJSONObject(i)))
                            }
                        }
                        advancePlus.optInt("HighestBonusEventCoins")
                        advancePlus.optInt("HighestSequentialEventCoins")
                    }
                    // The empty default keeps apps that are not offerwall campaigns in the result,
                    // with no levels.
                    var rewards: List<SortableEntry> = Collections.emptyList()
                    if ("offerwall" == campaignType) {
                        // For offerwall apps, RewardConfigs and an array under this app's key are
                        // both required, and a missing one aborts the whole parse.
                        val rewardConfigs = json.getJSONObject("RewardConfigs").getJSONArray(key)
                        val levels = ArrayList<SortableEntry>(rewardConfigs.length())
                        for (i in 0 until rewardConfigs.length()) {
                            val config = rewardConfigs.getJSONObject(i)
                            // Level, Seconds and Coins are required in each config, while Currency
                            // falls back to an empty string; levels stay in array order and are
                            // not sorted here.
                            val level = config.getInt("Level")
                            val seconds = config.getLong("Seconds")
                            val coins = config.getLong("Coins")
                            val currency = config.optString("Currency")
                            levels.add(SortableEntry(level, seconds, coins, currency))
                        }
                        rewards = levels
                    }
                    // StreakInfo may be absent, but once it is present, LastAchievedDay, Failed
                    // and a CoinSettings array with Day and Coins in each element are all
                    // required.
                    val streakInfo = app.optJSONObject("StreakInfo")
                    if (streakInfo != null) {
                        streakInfo.getInt("LastAchievedDay")
                        streakInfo.getBoolean("Failed")
                        val settings = ArrayList<StreakCoinSetting>()
                        val coinSettings = streakInfo.getJSONArray("CoinSettings")
                        val length = coinSettings.length()
                        for (i in 0 until length) {
                            val settingJson = coinSettings.getJSONObject(i)
                            val setting = StreakCoinSetting()
                            setting.day = settingJson.getInt("Day")
                            setting.coins = settingJson.getInt("Coins")
                            settings.add(setting)
                        }
                    }
                    list.add(InstalledApp(key, rewards))
                }
            }
            return list
        }
    }
}
