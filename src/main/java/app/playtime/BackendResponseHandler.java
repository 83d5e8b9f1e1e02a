/*
 * Handles one backend reply in one of three modes, fixed by kind at construction. Mode 0 parses an
 * engagement-suppression package list. Mode 1 wraps the object in a UsageResponseHandler started
 * through AsyncImageCard. Any other value rebuilds previously installed campaigns and their reward
 * levels. In mode 0, string replies, array replies and errors are only logged; the other modes
 * pass those cases to ApiCallback. Parsed results go to d_2 methods together with the stored
 * target context.
 */
package app.playtime;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tasks.ApiCallback;
import common.AsyncImageCard;
import telemetry.event.PrivonorError;

public final class BackendResponseHandler extends ApiCallback {
    // 0: engagement suppression list, 1: usage response, other: previously installed campaigns
    public final int kind;
    public final Context context;

    /**
     * The two-argument form defaults to kind 1. The first context goes to ApiCallback together
     * with the fixed value 5. The second context is kept for the work done on responses.
     */
    public BackendResponseHandler(Context context, Context targetContext) {
        super(5, context);
        this.kind = 1;
        this.context = targetContext;
    }

    public BackendResponseHandler(Context context, Context targetContext, int kind) {
        super(5, context);
        this.kind = kind;
        this.context = targetContext;
    }

    @Override
    public void onRawString(String content) {
        switch (kind) {
            // Mode 0 needs a JSON object, so a plain string is logged and dropped instead of
            // reaching the base handler.
            case 0:
                AppLog.warn("PrivonorBackend", "Received a raw string response " +
                        "\"" + content + "\" where a JSON object was expected");
                return;
            default:
                super.onRawString(content);
                return;
        }
    }

    @Override
    public void onJsonArray(JSONArray content) {
        switch (kind) {
            case 0:
                AppLog.warn("PrivonorBackend", "Received a JSON array response " +
                        "\"" + content + "\" where a JSON object was expected");
                return;
            default:
                super.onJsonArray(content);
                return;
        }
    }

    @Override
    public void onJsonObject(final JSONObject content) {
        switch (kind) {
            case 0:
                try {
                    AppLog.debug("PrivonorBackend", "JSONObject " + content);
                    // Starts empty, so a missing or unparsable EngagementSuppressed array still
                    // leads to the d_2 call below, with no packages. A failure midway also gives
                    // the empty set, because parsed is assigned only after the loop finishes.
                    Set<String> suppressedPackages = Collections.emptySet();
                    try {
                        JSONArray array = content.optJSONArray("EngagementSuppressed");
                        if (array != null) {
                            Set<String> parsed = new HashSet<>();
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                parsed.add(array.getString(i));
                            }
                            suppressedPackages = parsed;
                        }
                    } catch (Exception e) {
                        AppLog.warn("Playtime", e, "Exception in parsing old Advance Rewarded Packages");
                    }
                    com.google.gson.internal.d_2.w(context, suppressedPackages);
                } catch (Exception e) {
                    AppLog.warn("PrivonorBackend", e, "Exception while parsing PIR Engagement Suppression list Response.");
                }
                return;
            case 1:
                // Usage responses are not parsed here; the whole object goes to a
                // UsageResponseHandler, which is handed to AsyncImageCard.start.
                AsyncImageCard.start(new UsageResponseHandler(context, content));
                return;
            default: {
                AppLog.debug(Utils.LOG_TAG, "JSONObject " + content);
                Set<String> newPackages = new HashSet<>();
                try {
                    long startMillis = System.currentTimeMillis();
                    JSONObject apps = content.optJSONObject("Apps");
                    JSONObject rewardConfigs = content.optJSONObject("RewardConfigs");
                    // Both Apps and RewardConfigs must be present. If either is missing, nothing
                    // is written and nothing is logged.
                    if (apps != null && rewardConfigs != null) {
                        ArrayList<Campaign> partnerApps = new ArrayList<>();
                        ArrayList<RewardLevel> rewardLevels = new ArrayList<>();
                        Iterator<String> keys = apps.keys();
                        while (keys.hasNext()) {
                            String packageName = keys.next();
                            JSONObject appJson = apps.getJSONObject(packageName);
                            // A campaign found by this lookup is reused and keeps its fields.
                            // CampaignType is read only for newly created campaigns, which are
                            // also the only ones added to newPackages.
                            Campaign partnerApp = com.google.gson.internal.d_2.m(context, packageName);
                            if (partnerApp == null) {
                                partnerApp = new Campaign();
                                newPackages.add(packageName);
                                partnerApp.campaignType = appJson.optString("CampaignType");
                            }
                            partnerApp.packageName = packageName;
                            partnerApp.appName = appJson.getString("AppTitle");
                            partnerApp.isInstalled = true;
                            partnerApp.hideEngagementNotification = appJson.optBoolean("HideEngagementNotification");
                            // A missing AppTitle or an InstalledAt that won't parse throws here.
                            // That aborts the whole loop, and since both batch calls come after
                            // it, nothing from this response is handed on.
                            partnerApp.installedAt = Utils.parseDate(appJson.getString("InstalledAt")).getTime();
                            JSONArray levels = rewardConfigs.optJSONArray(packageName);
                            // An app with no reward-config array is skipped. Its fields were set
                            // above, but it never joins partnerApps, so it is not passed on.
                            if (levels == null) {
                                continue;
                            }
                            // maxLevel holds the highest Level seen; levels 1, 3, 2 give 3. It
                            // stays -1 only when the array is empty. A non-object entry leaves
                            // levelJson null, and the resulting exception aborts the batch as
                            // described above.
                            int maxLevel = -1;
                            for (int i = 0; i < levels.length(); i++) {
                                JSONObject levelJson = levels.optJSONObject(i);
                                RewardLevel rewardLevel = new RewardLevel();
                                rewardLevel.packageName = packageName;
                                // optInt and optLong return 0 for missing keys, so a tier without
                                // Level counts as level 0.
                                rewardLevel.level = levelJson.optInt("Level");
                                rewardLevel.seconds = levelJson.optLong("Seconds");
                                rewardLevel.value = levelJson.optLong("Coins");
                                rewardLevel.currency = levelJson.optString("Currency");
                                if (rewardLevel.level > maxLevel) {
                                    maxLevel = rewardLevel.level;
                                }
                                rewardLevels.add(rewardLevel);
                            }
                            if (maxLevel > -1) {
                                com.google.gson.internal.d_2.e(context, maxLevel, packageName);
                            }
                            partnerApps.add(partnerApp);
                        }
                        // Campaigns and reward levels are handed over in two batch calls, only
                        // after every app has parsed.
                        com.google.gson.internal.d_2.l(context, partnerApps);
                        com.google.gson.internal.d_2.p(context, rewardLevels);
                        AppLog.debug(Utils.LOG_TAG,
                                "Created " + partnerApps.size() + " previously installed campaigns with " + rewardLevels.size()
                                + " reward levels in " + (System.currentTimeMillis() - startMillis) + "ms");
                    }
                } catch (Exception e) {
                    AppLog.error(Utils.LOG_TAG, e, e.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public void onError(@NonNull PrivonorError error) {
        switch (kind) {
            case 0:
                // Wraps the error with its HTTP status in a PlaytimeWrapperException only so the
                // log carries it. Nothing is passed to the base handler.
                AppLog.warn("PrivonorBackend",
                        new PlaytimeWrapperException("A server error occurred (HTTP " + error.statusCode + ")", error),
                        "Network error while retrieving PIR Engagement Suppression list");
                return;
            default:
                super.onError(error);
                return;
        }
    }
}
