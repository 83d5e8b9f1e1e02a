package app.playtime;

/**
 * A single offer entry with an app ID, a timestamp (ms), and an active flag.
 */
public final class TimedOffer {

    public final String appId;
    public final long timestampMillis;
    public final boolean isActive;

    /**
     * No validation: appId may be null and the timestamp any value.
     */
    public TimedOffer(String appId, long timestampMillis, boolean isActive) {
        this.appId           = appId;
        this.timestampMillis = timestampMillis;
        this.isActive        = isActive;
    }
}
