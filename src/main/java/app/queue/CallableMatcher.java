package app.queue;

import Sb.g_2;

/**
 * A matcher that also satisfies g_2; matches decides whether a queued object is selected.
 */
public interface CallableMatcher extends g_2 {
    boolean matches(Object obj);
}
