/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the publisher's user-acquisition parameters that the SDK reports with the offerwall's events.
 */
package io.privonor.sdk;

public final class PlaytimeParams {
    public String uaNetwork;
    public String uaChannel;
    public String uaSubPublisherEncrypted;
    public String uaSubPublisherCleartext;
    public String placement;
}
