/*
 * Bridges a SnapshotLoaderImpl to LiveData. The constructor registers this object as the loader's
 * only listener. LiveData activity toggles the loader's active, detached and cancelled flags and
 * triggers dispatchPending. setValue publishes a result and then resets any pendingLoader. The
 * stored lifecycleOwner and observer pair lets reattach re-subscribe the same observer.
 * LoaderStore later unregisters this object and checks that the loader's listener is still this
 * instance.
 */
package app.loader;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.snapshot.SnapshotListener;
import app.snapshot.SnapshotLoader;
import app.snapshot.impl.SnapshotLoaderImpl;

public final class LoaderInfo extends MutableLiveData implements SnapshotListener {
    /**
     * arguments stays null and loaderId stays 0, so toString always prints #0.
     */
    public final Bundle arguments = null;
    public final SnapshotLoader loader;
    public final int loaderId = 0;
    public LifecycleOwner lifecycleOwner;
    public LoaderResultObserver observer;
    public SnapshotLoader pendingLoader;

    public LoaderInfo(SnapshotLoaderImpl snapshotLoaderImpl) {
        this.loader = snapshotLoaderImpl;
        this.pendingLoader = null;
        // A loader accepts one listener only. A second LoaderInfo built on the same loader throws
        // here, before any field of the loader is changed.
        if (snapshotLoaderImpl.listener != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        snapshotLoaderImpl.listener = this;
        snapshotLoaderImpl.version = 0;
    }

    @Override
    public final void onActive() {
        SnapshotLoader snapshotLoader = this.loader;
        snapshotLoader.active = true;
        snapshotLoader.detached = false;
        snapshotLoader.cancelled = false;
        SnapshotLoaderImpl snapshotLoaderImpl = (SnapshotLoaderImpl) snapshotLoader;
        // Any permits left on the loader's permits are discarded before pending work is
        // dispatched.
        snapshotLoaderImpl.permits.drainPermits();
        snapshotLoaderImpl.dispatchPending();
    }

    @Override
    public final void onInactive() {
        this.loader.active = false;
    }

    @Override
    public final void removeObserver(Observer observer) {
        super.removeObserver(observer);
        // Both references are cleared so reattach does nothing until they are set again.
        this.lifecycleOwner = null;
        this.observer = null;
    }

    @Override
    public final void setValue(Object obj) {
        super.setValue(obj);
        // After the value is published, the pending loader is put into the detached state with all
        // other flags off and then dropped, so it is reset only once.
        SnapshotLoader snapshotLoader = this.pendingLoader;
        if (snapshotLoader != null) {
            snapshotLoader.detached = true;
            snapshotLoader.active = false;
            snapshotLoader.cancelled = false;
            snapshotLoader.retained = false;
            this.pendingLoader = null;
        }
    }

    public final void reattach() {
        LifecycleOwner owner = this.lifecycleOwner;
        LoaderResultObserver loaderResultObserver = this.observer;
        if (owner == null || loaderResultObserver == null) {
            return;
        }
        // The observer is removed without going through the override above, so lifecycleOwner and
        // observer survive and can be passed straight back to observe.
        super.removeObserver(loaderResultObserver);
        observe(owner, loaderResultObserver);
    }

    @Override
    public final String toString() {
        // Produces text such as LoaderInfo{1b2c3d #0 : SnapshotLoaderImpl{4e5f6a}}, using identity
        // hash codes in hex.
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(this.loaderId);
        sb.append(" : ");
        Class<?> cls = this.loader.getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(cls)));
        sb.append("}}");
        return sb.toString();
    }
}
