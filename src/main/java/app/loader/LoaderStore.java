/*
 * A ViewModel that owns the LoaderInfo entries in loaders and tears them down when it is cleared.
 * For each entry it cancels the loader and detaches the observer. It then checks that the loader's
 * listener is that same LoaderInfo, unregisters it and leaves the loader in the detached, inactive
 * state. Finally it empties the array in place.
 */
package app.loader;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s0_2;

import app.signin.SignInCallback;
import app.snapshot.SnapshotListener;
import app.snapshot.SnapshotLoader;
import collection.SparseValueArray;

public final class LoaderStore extends ViewModel {
    public static final s0_2 FACTORY = new s0_2(1);
    public final SparseValueArray loaders = new SparseValueArray();
    public boolean dirty = false;

    @Override
    public final void onCleared() {
        SparseValueArray array = this.loaders;
        int count = array.size();
        for (int i = 0; i < count; i++) {
            LoaderInfo loaderInfo = (LoaderInfo) array.valueAt(i);
            SnapshotLoader snapshotLoader = loaderInfo.loader;
            // cancelled is set after cancel() returns, and is cleared again further down once the
            // loader is detached.
            snapshotLoader.cancel();
            snapshotLoader.cancelled = true;
            LoaderResultObserver loaderResultObserver = loaderInfo.observer;
            if (loaderResultObserver != null) {
                // The LoaderInfo override is used, so its stored lifecycleOwner and observer are
                // cleared as well.
                loaderInfo.removeObserver(loaderResultObserver);
                if (loaderResultObserver.completed) {
                    SignInCallback signInCallback = loaderResultObserver.callback;
                    signInCallback.getClass();
                }
            }
            SnapshotListener snapshotListener = snapshotLoader.listener;
            // A loader with no listener, or with one that is not this LoaderInfo, aborts clearing
            // with an exception. Entries after it in the array are then left untouched.
            if (snapshotListener == null) {
                throw new IllegalStateException("No listener register");
            }
            if (snapshotListener != loaderInfo) {
                throw new IllegalArgumentException("Attempting to unregister the wrong listener");
            }
            // Unregistering lets the same loader be wrapped by a new LoaderInfo, whose constructor
            // refuses a loader that still has a listener.
            snapshotLoader.listener = null;
            if (loaderResultObserver != null) {
                boolean completed = loaderResultObserver.completed;
            }
            snapshotLoader.detached = true;
            snapshotLoader.active = false;
            snapshotLoader.cancelled = false;
            snapshotLoader.retained = false;
        }
        // Values up to count are set to null and count is set to 0, so the emptied array holds no
        // references to the old LoaderInfo objects.
        int i2 = array.count;
        Object[] objArr = array.values;
        for (int i3 = 0; i3 < i2; i3++) {
            objArr[i3] = null;
        }
        array.count = 0;
        array.garbage = false;
    }
}
