/*
 * Carries one installed app's id and install time, fixed at construction, plus install-source and
 * flag fields that can be set later. AppListBody turns each instance into one JSON entry.
 */
package app.playtime;

public final class InstalledAppInfo {
    public final String appId;
    public final String installedAt;

    public String installer;
    public String clickUuid;
    public String viewUuid;
    public String adFormat;

    public boolean hasLaunchIntent;
    public boolean hasSystemFlag;

    public final long installedAtUnixTime;
    public final String deviceTimeZoneId;

    public InstalledAppInfo(
        String appId,
        String installedAt,
        long installedAtUnixTime,
        String deviceTimeZoneId) {

        this.appId = appId;
        this.installedAt = installedAt;
        this.installedAtUnixTime = installedAtUnixTime;
        this.deviceTimeZoneId = deviceTimeZoneId;
    }
}
