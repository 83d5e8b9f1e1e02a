/*
 * Fans Glide lifecycle events out to a weakly held set of Target2 listeners. Each callback copies
 * the set with Util.getSnapshot and calls the matching method on every copied entry, so listeners
 * can join or leave the set while an event is being delivered.
 */
package app.session.core;

import app.target.Target2;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerBroadcaster implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so a listener that nothing else references can drop out without
     * being removed, and the order of delivery is not defined.
     */
    public final Set listeners;

    @Override
    public final void onDestroy() {
        Set listenerSet = this.listeners;
        // The cast assumes that every member of the set is a Target2.
        ArrayList<Target2> listeners = (ArrayList<Target2>) Util.getSnapshot(listenerSet);
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            Target2 listener = (Target2)iterator.next();
            listener.onDestroy();
        }

    }

    @Override
    public final void onStart() {
        Set listenerSet = this.listeners;
        ArrayList<Target2> listeners = (ArrayList<Target2>) Util.getSnapshot(listenerSet);
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            Target2 lifecycleListener = (Target2)iterator.next();
            lifecycleListener.onStart();
        }

    }

    @Override
    public final void onStop() {
        Set listenerSet = this.listeners;
        ArrayList<Target2> listeners = (ArrayList<Target2>) Util.getSnapshot(listenerSet);
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            Target2 lifecycleListener = (Target2)iterator.next();
            lifecycleListener.onStop();
        }

    }

    public ListenerBroadcaster() {
        this.listeners = Collections.newSetFromMap(new WeakHashMap());
    }
}
