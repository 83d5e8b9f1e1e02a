/*
 * Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck is not served): there is
 * no attestation service here, so it hands out a fixed local token that the backend stand-in
 * accepts, with an expiry an hour ahead.
 */
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAppCheck {
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        return Tasks.forResult(new AppCheckToken("standin-app-check", System.currentTimeMillis() + 3_600_000L));
    }
}
