/*
 * Handles a one-shot broadcast: on receipt it calls initialize on every ContextHolder in the
 * shared map, then unregisters itself from the context it was built with, so later broadcasts no
 * longer reach it.
 */
package app.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class AppInitReceiver extends BroadcastReceiver {
    public static final AtomicReference registered = new AtomicReference(null);
    public final Context context;

    public AppInitReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Holding the shared lock keeps the holder map from changing while it is iterated.
        synchronized (ContextHolder.LOCK) {
            Iterator it = ContextHolder.INSTANCES.values().iterator();
            while (it.hasNext()) {
                ((ContextHolder) it.next()).initialize();
            }
        }
        this.context.unregisterReceiver(this);
    }
}
