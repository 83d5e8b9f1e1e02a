package app.flow;

import tc.CoroutineSingletons;

import sc.Continuation;

import uc.ContinuationImpl;

// Continuation that resumes AnalyticsProviderType.collect; it always reports suspension to its caller.
public final class FlowCollectContinuation extends ContinuationImpl {
    /**
     * Resume payload stored before collect is re-entered.
     */
    public Object result;        // last resume payload
    public int state;            // sign bit marks a resumed call
    public final AnalyticsProviderType owner;

    public FlowCollectContinuation(AnalyticsProviderType ref, Continuation grossProduct) {
        super(grossProduct);
        this.owner = ref;
    }

    @Override
    public final Object invokeSuspend(Object grossDomestic) {
        this.result = grossDomestic;
        // Set before calling collect, so collect can tell this resumed call from a fresh one.
        this.state |= Integer.MIN_VALUE;
        owner.collect(null, this);
        // Whatever collect returned is dropped here.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
