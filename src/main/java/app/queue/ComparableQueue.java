package app.queue;

import Qc.c_2;

/**
 * An indexed queue that also satisfies c_2.
 */
public interface ComparableQueue extends IndexedQueue, c_2 {
}
