/* Stand-in for Xiaomi's GetApps referrer listener (see GetAppsReferrerClient.java). */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
