/*
 * Abstract base whose subclasses supply the active and closed state, binding, dispatch, detach,
 * event creation, coroutine context, count, release and retain. The attach, detach, pause and
 * resume hooks are no-ops by default, and getHandle returns the shared empty state unless a
 * subclass overrides it.
 */
package app.core2;

import app.composable.ComposeModifierNode;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;

public abstract class Session {
    public abstract boolean isActive();

    public abstract void bind(HomeFragmentComponent host, ComposeModifierNode manager);

    public abstract void dispatch(HomeFragmentComponent source);

    public abstract void detach(HomeFragmentComponent usage);

    public abstract Event create(AppUsage listener);

    public void onAttach(ComposerImpl composer) {
    }

    public void onDetach(ComposerImpl composer) {
    }

    public abstract boolean isClosed();

    public abstract CoroutineContext getContext();

    public abstract int count();

    public ComposeView2 getHandle() {
        return Defaults.EMPTY;
    }

    public abstract void release(HomeFragmentComponent host);

    public void onPause() {
    }

    public void onResume() {
    }

    public abstract void retain(Set events);
}
