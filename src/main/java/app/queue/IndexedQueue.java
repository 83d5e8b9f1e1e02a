/*
 * Queue that can also turn an int ordinal into an index.
 */
package app.queue;

public interface IndexedQueue extends BaseQueue {
    int indexOf(int ordinal);
}
