package app.playtime;

/** Data holder for an offer's token, app id and retry counter. */
public final class OfferRecord extends com.bumptech.glide.c_2 {
    /**
     * Plain mutable fields; nothing here bounds retries.
     */
    public String token;
    public String appId;
    public int retries;
}
