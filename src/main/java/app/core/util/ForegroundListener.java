package app.core.util;

import com.google.firebase.FirebaseApp;

/**
 * Ties a state listener to the FirebaseApp it acts on.
 */
public final class ForegroundListener {
    public final FirebaseApp app;

    public ForegroundListener(FirebaseApp context) {
        this.app = context;
    }
}
