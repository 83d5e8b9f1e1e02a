/*
 * BroadcastReceiver base with a static counter that starts at 1 and a SparseArray shared by all
 * subclasses.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class ReceiverBase extends BroadcastReceiver {
    public static int refCount = 1;
    public static final SparseArray receivers = new SparseArray();
}
