/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the publisher's user-acquisition parameters that the SDK reports with the offerwall's events.
 */
package io.privonor.sdk;

public final class PlaytimeParams {
    public static final PlaytimeParams EMPTY = new PlaytimeParams();

    public String uaNetwork;
    public String uaChannel;
    public String uaSubPublisherEncrypted;
    public String uaSubPublisherCleartext;
    public String placement;

    public boolean isEmpty() {
        return uaNetwork == null && uaChannel == null && uaSubPublisherEncrypted == null && uaSubPublisherCleartext == null
                && placement == null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaytimeParams)) return false;
        PlaytimeParams p = (PlaytimeParams) o;
        return java.util.Objects.equals(uaNetwork, p.uaNetwork) && java.util.Objects.equals(uaChannel, p.uaChannel)
                && java.util.Objects.equals(uaSubPublisherEncrypted, p.uaSubPublisherEncrypted)
                && java.util.Objects.equals(uaSubPublisherCleartext, p.uaSubPublisherCleartext) && java.util.Objects.equals(placement, p.placement);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(uaNetwork, uaChannel, uaSubPublisherEncrypted, uaSubPublisherCleartext, placement);
    }

    public static final class Builder {
        private final PlaytimeParams params = new PlaytimeParams();

        public Builder setUaNetwork(String value) {
            params.uaNetwork = value;
            return this;
        }

        public Builder setUaChannel(String value) {
            params.uaChannel = value;
            return this;
        }

        public Builder setUaSubPublisherCleartext(String value) {
            params.uaSubPublisherCleartext = value;
            return this;
        }

        public Builder setUaSubPublisherEncrypted(String value) {
            params.uaSubPublisherEncrypted = value;
            return this;
        }

        public Builder setPlacement(String value) {
            params.placement = value;
            return this;
        }

        public PlaytimeParams build() {
            return params;
        }
    }
}
