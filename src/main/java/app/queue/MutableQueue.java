package app.queue;

import Ub.b_2;

/**
 * An indexed queue that also satisfies b_2.
 */
public interface MutableQueue extends IndexedQueue, b_2 {
}
