/*
 * Marker for closeable cache handles that adds nothing to Closeable; CacheEditor implements it.
 */
package app.disk;

import java.io.Closeable;

public interface Cache extends Closeable {
}
