/*
 * Coroutine body that asks a shopping web view fragment to update its navigation buttons. create
 * copies the fragment into a new instance, and invoke runs that instance's body with Unit. The
 * body rethrows a failed resume before touching the fragment and finishes without suspending.
 */
package app.shopping;

import com.garvatec.uk.shopping.ui.ShoppingWebViewFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowWebViewContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The only state; every instance created by create reuses it.
     */
    public final ShoppingWebViewFragment fragment;

    public ShowWebViewContinuation(ShoppingWebViewFragment shoppingWebViewFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = shoppingWebViewFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept, since the body never uses it.
        return new ShowWebViewContinuation(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts both arguments, builds a fresh instance and runs it immediately.
        return ((ShowWebViewContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resume is rethrown here, so the buttons are not updated in that
        // case.
        ResultKt.throwOnFailure(obj);
        // The single step; the body then returns Unit.
        this.fragment.updateNavigationButtons();
        return Unit.INSTANCE;
    }
}
