/*
 * Stand-in for the Zendesk Support SDK core (zendesk.core, com.zendesk:support is not served):
 * keeps the configuration and the identity in memory and registers push devices locally. There
 * is no help-desk server behind it.
 */
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private volatile boolean initialized;
    private volatile Identity identity;
    private final ProviderStore providerStore = new ProviderStore();

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }

    /** The SDK's providers; null until init has run, as in the real SDK. */
    public ProviderStore provider() {
        return initialized ? providerStore : null;
    }
}
