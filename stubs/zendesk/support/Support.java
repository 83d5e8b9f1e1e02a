/*
 * Stand-in for the Zendesk Support SDK (zendesk.support, not served): keeps the requests the app
 * opens in memory. No ticket is ever updated remotely, so refreshRequest never handles a push.
 */
package zendesk.support;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private volatile boolean initialized;
    private final List<String> openedRequests = new CopyOnWriteArrayList<>();

    public void init(Zendesk zendesk) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** True when an open conversation screen took the update; the stand-in shows none. */
    public boolean refreshRequest(String requestId, Context context) {
        return false;
    }

    /** Records a request screen the app asked to show (the stand-in has no screens). */
    public void recordOpened(String description) {
        openedRequests.add(description);
    }

    public List<String> getOpenedRequests() {
        return openedRequests;
    }
}
