/*
 * Continuation object for ShoppingFragment.loadShopping: it holds the fragment, the last resumed
 * result and a label. When resumed, it stores the result, marks the label and calls loadShopping
 * again with itself.
 */
package app.shopping;

import com.garvatec.uk.shopping.ui.ShoppingFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadShoppingContinuation extends ContinuationImpl {
    /**
     * Value or failure passed in on the latest resume.
     */
    public Object result;
    /**
     * Starts at 0. On resume its sign bit is set.
     */
    public int label;
    public final ShoppingFragment fragment;

    public LoadShoppingContinuation(ShoppingFragment shoppingFragment, Continuation continuation) {
        super(continuation);
        this.fragment = shoppingFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes the label negative: a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        ShoppingFragment.loadShopping(this.fragment, this);
        // COROUTINE_SUSPENDED is returned whatever loadShopping yields, so the result of this
        // resume reaches the caller only through loadShopping itself.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
