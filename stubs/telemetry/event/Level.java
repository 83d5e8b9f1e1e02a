/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the level of an error report.
 */
package telemetry.event;

public enum Level {
    DEBUG, INFO, WARNING, ERROR, FATAL
}
