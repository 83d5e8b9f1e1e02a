/*
 * Holds a static ContextKey and one shared singleton instance, with no behaviour of its own.
 */
package app.core2;

import app.context.ContextKey;

public final class ElementHolder implements kotlin.coroutines.h_2 {
    public static final ContextKey keyElement = new ContextKey(14);
    public static final ElementHolder instance = new ElementHolder();
}
