/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: once usage access is granted, starts the SDK's usage collection.
 */
package config;

import android.content.Context;

import app.playtime.SharedDefaults;
import app.playtime.UsageCollector;

public final class ComponentRegistry {
    public ComponentRegistry(int kind, int unused) {
    }

    /** Makes sure the SDK's settings are loaded. */
    public void ensureInitialized(Context context) {
        app.playtime.SettingsStore.factory.getInstance(context);
    }

    public void update(Context context) {
        Context app = context.getApplicationContext();
        new Thread(() -> ((UsageCollector) SharedDefaults.sharedLazy.getValue()).initialize(app)).start();
    }
}
