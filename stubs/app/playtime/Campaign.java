/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: one partner app (a row of the PartnerApp table): its click, install, usage and
 * last reward.
 */
package app.playtime;

public final class Campaign {
    public String packageName;
    public boolean installClicked;
    public boolean isInstalled;
    public String clickUuid;
    public String viewUuid;
    public String creativeSetUuid;
    public String targetingGroupUuid;
    public String clickUrl;
    public String viewUrl;
    public String campaignUuid;
    public long usage;
    public long lastRewardTime;
    public String appName;
    public long installedAt;
    public long postInstallRewardCoins;
    public boolean hideEngagementNotification;
    public String campaignType;

    /** Whether the install came through an offer click. */
    public boolean isTracked() {
        return installClicked;
    }

    @Override
    public String toString() {
        return "Campaign{" + packageName + ", installed=" + isInstalled + ", usage=" + usage + ", lastRewardTime=" + lastRewardTime + "}";
    }
}
