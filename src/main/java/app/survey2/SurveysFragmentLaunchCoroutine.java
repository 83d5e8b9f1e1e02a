/*
 * A coroutine body that hands six child SuspendLambda objects to BuildersKt.c with the scope it
 * was created for. Five of the children are bound to the fragment and one to the home view state.
 * create stores the CoroutineScope in scope so invokeSuspend can read it, and invoke builds a
 * fresh instance through create before running it.
 */
package app.survey2;

import com.garvatec.uk.surveys.ui.SurveysFragment;

import app.ui2.HomeViewState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SurveysFragmentLaunchCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set only in create, so an instance built straight from the constructor has a null scope.
     * invoke therefore always goes through create.
     */
    public Object scope;
    public final SurveysFragment fragment;
    public final HomeViewState homeViewState;

    public SurveysFragmentLaunchCoroutine(SurveysFragment surveysFragment, HomeViewState homeViewState, Continuation continuation) {
        super(2, continuation);
        this.fragment = surveysFragment;
        this.homeViewState = homeViewState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per run keeps each run's scope separate.
        SurveysFragmentLaunchCoroutine surveysFragmentLaunchCoroutine = new SurveysFragmentLaunchCoroutine(this.fragment, this.homeViewState, continuation);
        surveysFragmentLaunchCoroutine.scope = obj;
        return surveysFragmentLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SurveysFragmentLaunchCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        SurveysFragment fragment = this.fragment;
        // each child coroutine runs on its own in the given scope
        BuildersKt.c(scope, null, null, new SurveysFragmentStateCoroutine(fragment, null), 3);
        BuildersKt.c(scope, null, null, new SurveysFragmentEventCoroutine(fragment, null), 3);
        BuildersKt.c(scope, null, null, new HomeViewStateCoroutine(homeViewState, null), 3);
        BuildersKt.c(scope, null, null, new SurveysFragmentObserveCoroutine(fragment, null), 3);
        BuildersKt.c(scope, null, null, new SurveysFragmentFlowCoroutine(fragment, null), 3);
        BuildersKt.c(scope, null, null, new SurveysFragmentAdCoroutine(fragment, null), 3);
        return Unit.INSTANCE;
    }
}
