/*
 * Pairs an exception with a weakly held context, so contextRef.get() may return null after the
 * context is collected.
 */
package app.playtime;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextError {
    public final WeakReference<Context> contextRef;
    public final Exception error;

    public ContextError(Context context, Exception error) {
        this.contextRef = new WeakReference<>(context);
        this.error = error;
    }
}
