/*
 * WeakReference subclass that adds no behaviour; its referent may still be garbage-collected.
 */
package app.core2;

import java.lang.ref.WeakReference;

public final class WeakRef extends WeakReference {
    public WeakRef(Object referent) {
        super(referent);
    }
}
