/*
 * Forwards foreground and background changes to the listeners of each active ContextHolder. Under
 * the shared lock it walks a snapshot of the holder map and skips holders whose active flag is
 * false. On a switch to background it calls onBackground on each listener owner's background hook.
 * On a switch to foreground it only checks that the owner is not null.
 */
package app.core.util;

import android.util.Log;

import background.BackgroundHook;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ForegroundStateCallback implements com.google.android.gms.common.api.internal.b_2 {
    public static final AtomicReference instance = new AtomicReference(null);

    @Override
    public final void a(boolean foreground) {
        synchronized (ContextHolder.LOCK) {
            // Copying the map values into a list lets listener code on this thread change the
            // holder map without breaking the iteration.
            Iterator it = new ArrayList(ContextHolder.INSTANCES.values()).iterator();
            while (it.hasNext()) {
                ContextHolder app = (ContextHolder) it.next();
                if (app.active.get()) {
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    Iterator it2 = app.listeners.iterator();
                    while (it2.hasNext()) {
                        ContextHolder owner = ((ForegroundListener) it2.next()).app;
                        if (foreground) {
                            owner.getClass();
                        } else {
                            ((BackgroundHook) owner.backgroundHandler.get()).onBackground();
                        }
                    }
                }
            }
        }
    }
}
