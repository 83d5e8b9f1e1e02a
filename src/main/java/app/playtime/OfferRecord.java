package app.playtime;

/** Data holder for an offer's token, app id and retry counter. */
public final class OfferRecord {
    /**
     * Plain mutable fields; nothing here bounds retries.
     */
    public String token;
    public String appId;
    public int retries;
}
