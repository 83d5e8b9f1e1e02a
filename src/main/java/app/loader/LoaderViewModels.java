package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderViewModels {
    public static final LoaderProvider createProvider(LifecycleOwner lifecycleOwner) {
        // The owner must also be a ViewModelStoreOwner, or this cast throws ClassCastException.
        return new LoaderProvider(lifecycleOwner, ((ViewModelStoreOwner) lifecycleOwner).getViewModelStore());
    }
}
