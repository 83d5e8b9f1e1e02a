/*
 * Stand-in for the feature-flag Java SDK that app.nordevex wraps (package nordevex.sdk.java; not
 * served): how the features repository refreshes its cached features.
 */
package nordevex.sdk.java;

public enum FeatureRefreshStrategy {
    STALE_WHILE_REVALIDATE,
    SERVER_SENT_EVENTS
}
