/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the listeners of the SDK's start, each with whether it has been told.
 */
package callbacks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.privonor.sdk.PlaytimeException;
import io.privonor.sdk.PlaytimeInitialisationListener;

public final class InitListeners {
    public final ConcurrentHashMap<PlaytimeInitialisationListener, Boolean> map = new ConcurrentHashMap<>();

    public InitListeners(int kind) {
    }

    /** Tells each listener not yet told that the start failed. */
    public void fail(Throwable error) {
        for (Map.Entry<PlaytimeInitialisationListener, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) continue;
            entry.setValue(true);
            entry.getKey().onInitialisationError(error instanceof Exception ? (Exception) error : new PlaytimeException(error));
        }
    }
}
