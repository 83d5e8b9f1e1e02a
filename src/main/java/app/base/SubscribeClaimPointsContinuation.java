/*
 * Carries the suspended state of BaseHomeHeaderFragment.subscribeClaimPoints. On resume it saves
 * the incoming value in result, sets the resume flag on label, and calls subscribeClaimPoints
 * again with itself, returning what that call returns.
 */
package app.base;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SubscribeClaimPointsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BaseHomeHeaderFragment fragment;

    public SubscribeClaimPointsContinuation(BaseHomeHeaderFragment baseHomeHeaderFragment, Continuation continuation) {
        super(continuation);
        this.fragment = baseHomeHeaderFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.subscribeClaimPoints(this);
    }
}
