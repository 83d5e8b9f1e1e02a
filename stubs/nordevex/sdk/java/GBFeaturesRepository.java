/*
 * Stand-in for the feature-flag Java SDK (nordevex.sdk.java; not served): the repository that would
 * fetch the features JSON from the vendor's host. There is no such host here, so initialize() and
 * refreshes fetch nothing: the features stay as they were (the last rules saved by the app) and no
 * refresh callback is called.
 */
package nordevex.sdk.java;

import java.util.ArrayList;
import java.util.List;

public class GBFeaturesRepository {
    private final String apiHost;
    private final String clientKey;
    private final String encryptionKey;
    private final FeatureRefreshStrategy refreshStrategy;
    private final Integer swrTtlSeconds;
    private final List<FeatureRefreshCallback> callbacks = new ArrayList<>();
    private String featuresJson = "{}";
    private boolean initialized;

    public GBFeaturesRepository(String apiHost, String clientKey, String encryptionKey,
                                FeatureRefreshStrategy refreshStrategy, Integer swrTtlSeconds) {
        this.apiHost = apiHost;
        this.clientKey = clientKey;
        this.encryptionKey = encryptionKey;
        this.refreshStrategy = refreshStrategy;
        this.swrTtlSeconds = swrTtlSeconds;
    }

    public void onFeaturesRefresh(FeatureRefreshCallback callback) {
        callbacks.add(callback);
    }

    public void initialize() throws FeatureFetchException {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getFeaturesJson() {
        return featuresJson;
    }
}
