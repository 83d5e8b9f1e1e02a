/*
 * Returns the LoaderManager for a LifecycleOwner. The intersection cast throws ClassCastException
 * unless that owner is also a ViewModelStoreOwner.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.loader.app.LoaderManager;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderViewModels {
    public static final LoaderManager createProvider(LifecycleOwner lifecycleOwner) {
        return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) lifecycleOwner);
    }
}
