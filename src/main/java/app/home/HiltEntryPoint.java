/*
 * Declares an empty interface with no methods or constants.
 */
package app.home;

public interface HiltEntryPoint {
}
