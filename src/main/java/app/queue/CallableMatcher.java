/*
 * RxJava Flowable subscriber that can also test whether an object matches.
 */
package app.queue;

import io.reactivex.rxjava3.core.FlowableSubscriber;

public interface CallableMatcher extends FlowableSubscriber {
    boolean matches(Object obj);
}
