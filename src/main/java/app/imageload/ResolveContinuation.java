/*
 * Holds the state of a suspended StubImageResolver.resolveStage call, with room for a
 * ScaledImageDecoder and a resolver. On resume it re-enters resolveStage with itself.
 */
package app.imageload;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public ScaledImageDecoder decoder;
    public StubImageResolver resolver;
    public Object result;
    public int label;
    public final StubImageResolver this$0;

    public ResolveContinuation(StubImageResolver stubImageResolver, Continuation continuation) {
        super(continuation);
        this.this$0 = stubImageResolver;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 and leaves the other label bits unchanged. For example, 1 becomes 0x80000001
        // before resolveStage runs again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveStage(null, this);
    }
}
