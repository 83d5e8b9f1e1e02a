/*
 * A coroutine body with two arguments: the scope and the continuation. Calling invoke builds a
 * fresh instance through create, stores the scope in it, then runs its body once. The body starts
 * two child coroutines in that scope and returns at once, so the caller does not wait for them.
 * Both children share the same view model and flag.
 */
package shopping.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import oc.ResultKt;

import sc.Continuation;

import tc.CoroutineSingletons;

import uc.SuspendLambda;

// Launches the popularity and priority shop tasks in the given scope without waiting for either.
public final class LaunchPairCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set by create before invokeSuspend runs; the body reads it as the CoroutineScope to launch
     * into.
     */
    public Object scope;
    public final ShoppingSearchViewModel source;
    public final boolean flag;

    public LaunchPairCoroutine(ShoppingSearchViewModel mutableStateFlow, Continuation completion, boolean flag) {
        super(2, completion);
        this.source = mutableStateFlow;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each invocation gets its own instance, so the scope from one call is never reused by
        // another.
        LaunchPairCoroutine coroutine = new LaunchPairCoroutine(this.source, completion, this.flag);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchPairCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so nothing is launched in that
        // case.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ShoppingSearchViewModel viewModel = this.source;
        // Launch two independent coroutines immediately; neither suspends.
        BuildersKt.c(coroutineScope, null, null, new OrderByPopularityTask(viewModel, null, this.flag), 3);
        BuildersKt.c(coroutineScope, null, null, new OrderByPriorityTask(viewModel, null, this.flag), 3);
        // Returns right after both launches; neither child has necessarily run yet.
        return Unit.INSTANCE;
    }
}
