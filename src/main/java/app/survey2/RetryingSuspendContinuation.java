/*
 * Keeps the paused state of a suspending DialogFlowCollector call. invokeSuspend stores the resume
 * value, sets the label's sign bit and re-enters handleDialogState with this same object, so that
 * method can read result and label.
 */
package app.survey2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryingSuspendContinuation extends ContinuationImpl {
    public DialogFlowCollector pendingHost;
    public Object result;
    public int label;
    public final DialogFlowCollector host;

    public RetryingSuspendContinuation(DialogFlowCollector dialogFlowCollector, Continuation continuation) {
        super(continuation);
        this.host = dialogFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.host.handleDialogState(false, this);
    }
}
