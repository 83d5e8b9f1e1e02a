/*
 * Stand-in for the feature-flag Java SDK (nordevex.sdk.java; not served): told when the features
 * repository has new features JSON.
 */
package nordevex.sdk.java;

public interface FeatureRefreshCallback {
    void onRefresh(String featuresJson);

    void onError(Throwable throwable);
}
