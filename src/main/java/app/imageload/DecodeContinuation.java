/*
 * Holds the state of a suspended ImageEngine.decodeStage call. Its fields give room for the
 * request, cache policy, size resolver, target, engine, data and stage. On resume, invokeSuspend
 * re-enters decodeStage with this object as its only non-null argument.
 */
package app.imageload;

import app.imageload.cache.CachePolicy;
import app.imageload.cache.SizeResolver;
import app.imageload.request.ImageRequest;
import app.imageload.request.Target;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DecodeContinuation extends ContinuationImpl {
    public CachePolicy cachePolicy;
    public ImageRequest request;
    public int stage;
    public final ImageEngine this$0;
    public Object data;
    public ImageEngine engine;
    public SizeResolver sizeResolver;
    public Target target;
    public Object result;
    public int label;

    public DecodeContinuation(ImageEngine imageEngine, Continuation continuation) {
        super(continuation);
        this.this$0 = imageEngine;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 and keeps the low bits, so a label of 2 becomes 0x80000002 before
        // decodeStage is entered again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.decodeStage(null, null, null, null, null, this);
    }
}
