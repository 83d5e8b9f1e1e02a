/*
 * Continuation object for ShoppingUpdater.update: it records the resumed result, marks its label
 * and calls update again with itself.
 */
package app.shopping;

import app.updates.ShoppingUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    /**
     * Value or failure from the latest resume.
     */
    public Object result;
    public int label;
    public final ShoppingUpdater updater;

    public UpdateContinuation(ShoppingUpdater shoppingUpdater, Continuation continuation) {
        super(continuation);
        this.updater = shoppingUpdater;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set, so a label of 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        this.updater.update(this);
        // COROUTINE_SUSPENDED is returned no matter what update returns.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
