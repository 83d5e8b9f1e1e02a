/*
 * Continuation state for a suspending EventSink.process call. invokeSuspend stores the resumed
 * result, sets the sign bit of label and re-enters process with itself as the continuation.
 */
package app.core2;

import kotlin.jvm.functions.Function1;

public final class SuspendState extends uc.c_2 {
    public EventSink owner;
    public Function1 block;
    public Object result;
    public final EventSink scope;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.scope.process(null, this);
    }

    public SuspendState(EventSink scope, sc.a continuation) {
        super(continuation);
        this.scope = scope;
    }
}
