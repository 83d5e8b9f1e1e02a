/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: hands out the event manager over the current backend client.
 */
package registry;

import app.playtime.EventManager;
import app.playtime.EventSink;

public final class ComponentRegistry {
    public ComponentRegistry(int kind, int unused) {
    }

    public synchronized EventManager forBackend(EventSink backend) {
        EventManager manager = EventManager.instance;
        if (manager == null || manager.getDelegate() != backend) EventManager.instance = manager = new EventManager(backend);
        return manager;
    }
}
