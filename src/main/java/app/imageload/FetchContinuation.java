/*
 * Holds the state of a suspended ImageEngine.fetchStage call, with room for the engine and a
 * StubImageResolver. It re-enters fetchStage with itself on resume.
 */
package app.imageload;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public ImageEngine engine;
    public final ImageEngine this$0;
    public StubImageResolver resolver;
    public Object result;
    public int label;

    public FetchContinuation(ImageEngine imageEngine, Continuation continuation) {
        super(continuation);
        this.this$0 = imageEngine;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 keeps the lower label bits, so label 1 becomes 0x80000001, and fetchStage
        // gets no other non-null input.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchStage(null, this);
    }
}
