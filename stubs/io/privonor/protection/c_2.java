/*
 * Stand-in for the offerwall SDK's protection library (io.privonor.protection, Play Integrity request
 * signing), which the app lacks, under the shrunk names the SDK calls. No instance is ever set up here
 * (h stays null), so the SDK sends its usage uploads unsigned, as it does when the library isn't ready.
 */
package io.privonor.protection;

import android.content.Context;

public final class c_2 {
    /** The library's instance once it is set up. */
    public static volatile c_2 h;

    /** Whether the user accepted the terms, which the library needs before it signs. */
    public static volatile boolean consent;

    private c_2() {
    }

    public static void m(Context context, boolean accepted) {
        consent = accepted;
    }

    /** Signs the request hash; without a token the request goes on unsigned. */
    public void a(Context context, String requestHash, a callback) {
        callback.onToken(null);
    }
}
