/*
 * Stand-in for AppsFlyer's optional LVL module (com.appsflyer:lvl, not served), which the AppsFlyer
 * SDK links against when it starts. There is no Play licensing service here: every check reports
 * a failure, so nothing is ever taken as licensed.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** What a license check reports back. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        if (listener != null) {
            listener.onLvlFailure(new Exception("License verification is not available"));
        }
    }
}
