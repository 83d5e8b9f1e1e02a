/*
 * Hand-written two-argument suspend lambda bound to one EditFavoriteShopsFragment. invoke first
 * calls create, which makes a new instance for the same fragment and stores the scope argument on
 * it, and then runs invokeSuspend on that copy with Unit. The body has no suspension points, so it
 * returns Unit in one pass.
 */
package app.tordevik;

import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that launches TordeVikObserveLambda in the scope it receives.
 */
public final class TordeVikLaunchContinuation extends uc.i_2 implements Function2 {

    /**
     * Set by create before invokeSuspend reads it; stays null on an instance made directly through
     * the constructor.
     */
    public Object scope;
    public final EditFavoriteShopsFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        tc.a coroutineSingletons = tc.a.COROUTINE_SUSPENDED;
        oc.n_2.b(result);

        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        TordeVikObserveLambda coroutineContextScope = new TordeVikObserveLambda(this.fragment, null);
        BuildersKt.c(coroutineScope, null, null, coroutineContextScope, 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        TordeVikLaunchContinuation continuation = (TordeVikLaunchContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (sc.a) completion);
        // A fresh copy for each call keeps one invocation's scope separate from another's.
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final sc.a create(Object scope, sc.a completion) {
        TordeVikLaunchContinuation continuation = new TordeVikLaunchContinuation(this.fragment, completion);
        continuation.scope = scope;
        return continuation;
    }

    public TordeVikLaunchContinuation(EditFavoriteShopsFragment fragment, sc.a completion) {
        super(2, completion);
        this.fragment = fragment;
    }
}
