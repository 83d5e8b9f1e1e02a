/*
 * Hand-written two-argument suspend lambda bound to one FavouriteShopsFragment: invoke builds a
 * copy through create with the scope stored, then runs its body once with Unit. The body passes
 * the scope to the same builder call twice, first with a FilterObserveLambda and then with an
 * EventObserveLambda for the fragment, and returns Unit without suspending.
 */
package app.tordevik;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class TordeVikObserverContinuation extends uc.i_2 implements Function2 {

    /**
     * Filled in by create on the fresh copy; invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    public final FavouriteShopsFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        tc.a coroutineSingletons = tc.a.COROUTINE_SUSPENDED;
        oc.n_2.b(result);

        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        FavouriteShopsFragment fragmentObject = this.fragment;
        FilterObserveLambda coroutineContextScope = new FilterObserveLambda(fragmentObject, null);
        // The filter lambda is handed over before the event lambda; both get the same scope and
        // fragment.
        BuildersKt.c(coroutineScope, null, null, coroutineContextScope, 3);
        EventObserveLambda coroutineContextScope1 = new EventObserveLambda(fragmentObject, null);
        BuildersKt.c(coroutineScope, null, null, coroutineContextScope1, 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        TordeVikObserverContinuation continuation = (TordeVikObserverContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (sc.a) completion);
        // Runs the body on the new copy, not on this instance, so the stored scope belongs to this
        // call.
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final sc.a create(Object scope, sc.a completion) {
        TordeVikObserverContinuation continuation = new TordeVikObserverContinuation(this.fragment, completion);
        continuation.scope = scope;
        return continuation;
    }

    public TordeVikObserverContinuation(FavouriteShopsFragment fragment, sc.a completion) {
        super(2, completion);
        this.fragment = fragment;
    }
}
