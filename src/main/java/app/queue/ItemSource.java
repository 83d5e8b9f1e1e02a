/*
 * Supplies an RxJava ObservableSource through one getter.
 */
package app.queue;

import io.reactivex.rxjava3.core.ObservableSource;

public interface ItemSource {
    ObservableSource getItem();
}
