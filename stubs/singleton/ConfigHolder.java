/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the holder of the SDK's settings store, one per process.
 */
package singleton;

import android.content.Context;

import app.playtime.SettingsStore;

public final class ConfigHolder {
    public ConfigHolder(int kind, int unused) {
    }

    public SettingsStore getInstance(Context context) {
        synchronized (SettingsStore.class) {
            if (SettingsStore.instance == null) SettingsStore.instance = new SettingsStore(context.getApplicationContext());
            return SettingsStore.instance;
        }
    }

    /** Takes the usage collection's lock for a minute, or null while another collection holds it. */
    public static io.privonor.protection.ProtectionHandle protectionHandle(SettingsStore store) {
        return io.privonor.protection.ProtectionHandle.acquire(store);
    }
}
