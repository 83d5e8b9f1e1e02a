/*
 * Marker interface with no members; RequestBodyBuilder implements it.
 */
package app.core2;

public interface DataCallback {
}
