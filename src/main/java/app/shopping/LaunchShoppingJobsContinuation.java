/*
 * Coroutine body that, once invoked in a scope, starts three shopping jobs for a fragment and then
 * returns without waiting for them. create copies the fragment into a fresh instance and stores
 * the scope, invoke runs that instance, and invokeSuspend hands the header, claim-points and
 * data-loading coroutines to BuildersKt.c in that order. Every job shares the same scope and
 * fragment.
 */
package app.shopping;

import com.garvatec.uk.shopping.ui.ShoppingFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchShoppingJobsContinuation extends SuspendLambda implements Function2 {
    /**
     * The CoroutineScope this body runs in, stored by create and read in invokeSuspend.
     */
    public Object scope;
    public final ShoppingFragment fragment;

    public LaunchShoppingJobsContinuation(ShoppingFragment shoppingFragment, Continuation continuation) {
        // The 2 is the lambda's arity: the scope and the continuation.
        super(2, continuation);
        this.fragment = shoppingFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance is built for each run, so the stored scope belongs to one invocation
        // only.
        LaunchShoppingJobsContinuation launchShoppingJobsContinuation = new LaunchShoppingJobsContinuation(this.fragment, continuation);
        launchShoppingJobsContinuation.scope = obj;
        return launchShoppingJobsContinuation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the scope and continuation, builds a fresh instance and runs its body directly
        // with Unit.
        return ((LaunchShoppingJobsContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the body was resumed with a failure, the exception is rethrown here before any job
        // starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ShoppingFragment shoppingFragment = this.fragment;
        // The three jobs are handed over in this order, each with the same scope, the same
        // fragment and a null continuation. The body then returns Unit without suspending.
        BuildersKt.c(coroutineScope, null, null, new SubscribeHeaderCoroutine(shoppingFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new SubscribeClaimPointsCoroutine(shoppingFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new LoadShoppingDataCoroutine(shoppingFragment, null), 3);
        return Unit.INSTANCE;
    }
}
