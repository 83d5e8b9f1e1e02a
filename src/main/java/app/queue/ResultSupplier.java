/*
 * Supplies an RxJava CompletableSource as its one result.
 */
package app.queue;

import io.reactivex.rxjava3.core.CompletableSource;

public interface ResultSupplier {
    CompletableSource getResult();
}
