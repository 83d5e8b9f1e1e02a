/*
 * Declares no members; an empty interface that types may implement.
 */
package app.onboarding2;

public interface ComponentHolder {
}
