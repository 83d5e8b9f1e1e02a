/*
 * Carries the suspended state of BaseHomeHeaderFragment.subscribeToOfferwallUpdates. On resume it
 * saves the value in result, flags label, and calls the method again with null for both leading
 * arguments and itself as continuation.
 */
package app.base;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SubscribeOfferwallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BaseHomeHeaderFragment fragment;

    public SubscribeOfferwallContinuation(BaseHomeHeaderFragment baseHomeHeaderFragment, Continuation continuation) {
        super(continuation);
        this.fragment = baseHomeHeaderFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.subscribeToOfferwallUpdates(null, null, this);
    }
}
