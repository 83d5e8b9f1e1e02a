package app.queue;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Joins an indexed queue with RxJava disposability and adds no methods.
 */
public interface ComparableQueue extends IndexedQueue, Disposable {
}
