/*
 * Holds the state of a suspended call to the static ImageEngine.loadImage. Its fields give room
 * for the target, cache policy, size resolver, request, fetch result, data, stage and engine. On
 * resume, invokeSuspend records the incoming value in result, flags label and calls loadImage
 * again.
 */
package app.imageload;

import app.imageload.cache.CachePolicy;
import app.imageload.cache.SizeResolver;
import app.imageload.fetch.FetchResult;
import app.imageload.request.ImageRequest;
import app.imageload.request.Target;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadImageContinuation extends ContinuationImpl {
    public Target target;
    public CachePolicy cachePolicy;
    public SizeResolver sizeResolver;
    public ImageRequest request;
    public FetchResult fetchResult;
    public int stage;
    public final ImageEngine this$0;
    public Object data;
    public ImageEngine engine;
    public Object result;
    public int label;

    public LoadImageContinuation(ImageEngine imageEngine, Continuation continuation) {
        super(continuation);
        this.this$0 = imageEngine;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 changes, so a label of 3 becomes 0x80000003. loadImage then gets the owning
        // engine and this continuation, with null for all six other arguments.
        this.label |= Integer.MIN_VALUE;
        return ImageEngine.loadImage(this.this$0, null, null, null, null, null, null, this);
    }
}
