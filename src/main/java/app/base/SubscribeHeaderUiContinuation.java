/*
 * Carries the suspended state of BaseHomeHeaderFragment.subscribeHeaderUi. Each resume stores the
 * incoming value in result, sets the resume flag on label, and re-enters subscribeHeaderUi with
 * itself as continuation, passing its return value straight back.
 */
package app.base;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SubscribeHeaderUiContinuation extends ContinuationImpl {
    public BaseHomeHeaderFragment savedFragment;
    public Object result;
    public int label;
    public final BaseHomeHeaderFragment fragment;

    public SubscribeHeaderUiContinuation(BaseHomeHeaderFragment baseHomeHeaderFragment, Continuation continuation) {
        super(continuation);
        this.fragment = baseHomeHeaderFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.subscribeHeaderUi(this);
    }
}
