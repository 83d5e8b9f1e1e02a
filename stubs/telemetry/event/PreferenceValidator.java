/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the app and device facts that the SDK's backend client sends in every request.
 */
package telemetry.event;

import android.graphics.Point;

public final class PreferenceValidator {
    public final Point displaySize;
    public final long appVersion;
    public final String appId;
    public final String deviceType;
    public final int targetSdkVersion;

    public PreferenceValidator(Point displaySize, long appVersion, String appId, String deviceType, int targetSdkVersion) {
        this.displaySize = displaySize;
        this.appVersion = appVersion;
        this.appId = appId;
        this.deviceType = deviceType;
        this.targetSdkVersion = targetSdkVersion;
    }
}
