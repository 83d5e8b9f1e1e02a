/*
 * Holds an action, a parent Logger2 and flag bits for a pending request. isReady needs both a
 * parent and a valid action, and resolve lets the parent's check override the result with a
 * nonzero code.
 */
package app.core2;

import app.collection.TrackingMap;
import app.collection.TrackingSet;

import kotlin.jvm.functions.Function2;

public final class RequestBodyBuilder implements DataCallback {
    public Action action;
    public int priority;
    public Logger2 parent;
    public Function2 listener;
    public int flags;
    public TrackingMap trackedValues;
    public TrackingSet trackedSet;

    public final boolean isReady() {
        if (this.parent != null) {
            Action action = this.action;
            if (action != null && action.isValid()) {
                return true;
            }
        }
        return false;
    }

    public RequestBodyBuilder(LoggerImpl parent) {
        this.parent = parent;
    }

    /**
     * Returns the parent's nonzero check result, or 1 when there is no parent or the check returns
     * 0.
     */
    public final int resolve(Object overload) {
        Logger2 logger2 = this.parent;
        if (logger2 != null) {
            int err = logger2.check(this, overload);
            if (err != 0) {
                return err;
            }
        }
        return 1;
    }

    /**
     * Sets or clears bit 32 and leaves the other bits alone; for example, flags 33 with false
     * becomes 1.
     */
    public final void setFlag(boolean value) {
        int i;
        if (value) {
            i = this.flags | 32;
        } else {
            i = this.flags & -33;
        }
        this.flags = i;
    }
}
