/* Stand-in for Zendesk's PushRegistrationProvider (see zendesk/core/Zendesk.java): registers locally. */
package zendesk.core;

import com.zendesk.service.ZendeskCallback;

public class PushRegistrationProvider {
    private volatile String registeredIdentifier;

    /**
     * Succeeds at once and never calls onError, while the real SDK registers over the network.
     */
    public void registerWithDeviceIdentifier(String identifier, ZendeskCallback<String> callback) {
        registeredIdentifier = identifier;
        if (callback != null) {
            callback.onSuccess(identifier);
        }
    }

    public void unregisterDevice(ZendeskCallback<Void> callback) {
        registeredIdentifier = null;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public boolean isRegisteredForPush() {
        return registeredIdentifier != null;
    }
}
