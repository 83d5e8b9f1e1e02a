/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.survey2;

public interface NavigationMarker {
}
