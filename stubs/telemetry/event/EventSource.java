/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: who an SDK event comes from.
 */
package telemetry.event;

public enum EventSource {
    USER, SYSTEM, PUBLISHER
}
