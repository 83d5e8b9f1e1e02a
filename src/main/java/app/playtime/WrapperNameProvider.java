package app.playtime;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches the SDK wrapper name read from the settings store.
 */
public abstract class WrapperNameProvider {

    public static final AtomicReference<String> wrapperName = new AtomicReference<String>();

    /**
     * Reads the wrapper name from the settings store while none is cached
     * and returns the cached value.
     */
    public static String getWrapperName(Context context) {
        AtomicReference<String> wrapperName = WrapperNameProvider.wrapperName;
        // An empty string counts as not cached, so an empty stored value causes a re-read on every
        // call.
        if (TextUtils.isEmpty(wrapperName.get())) {
            // May store null when the key is absent; the next call then reads the store again.
            wrapperName.set((String) SettingsStore.factory.getInstance(context).get(null, String.class, "PRIVONOR_SDK_WRAPPER_NAME"));
        }
        return wrapperName.get();
    }
}
