/*
 * Stand-in for a class of the offerwall SDK's protection library (io.privonor.protection), which the
 * app lacks: the lock that keeps two usage collections from running at once, held in the SDK's
 * settings ("usage_lock_until") until it is released or a minute has passed.
 */
package io.privonor.protection;

import app.playtime.SettingsStore;

public final class ProtectionHandle {
    public final long validUntil;

    private ProtectionHandle(long validUntil) {
        this.validUntil = validUntil;
    }

    public static synchronized ProtectionHandle acquire(SettingsStore store) {
        long now = System.currentTimeMillis();
        if ((Long) store.get(0L, Long.class, "usage_lock_until") > now) return null;
        store.put(now + 60000, "usage_lock_until");
        return new ProtectionHandle(now + 60000);
    }

    public synchronized void release(SettingsStore store) {
        store.put(0L, "usage_lock_until");
    }
}
