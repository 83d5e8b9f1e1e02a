/*
 * Minimal untyped queue contract: poll, offer, emptiness check and clearing.
 */
package app.queue;

public interface BaseQueue {
    Object poll();
    boolean offer(Object obj);

    boolean isEmpty();
    void clear();
}
