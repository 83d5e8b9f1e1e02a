/*
 * Minimal read-only accessor that exposes a single untyped value through getValue.
 */
package app.core2;

public interface StateHolder {
    Object getValue();
}
