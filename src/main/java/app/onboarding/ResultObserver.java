package app.onboarding;

import state.StateHolder;

import app.auth.AuthState;
import app.auth.ErrorState;
import app.auth.SuccessState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import result.ResultKt;

import continuation.Continuation2;

import intrinsics.CoroutineSingletons;

import lambda.SuspendLambda;

/**
 * A coroutine body that reads the current AuthState from stateFlow once and reports it. An
 * ErrorState passes its error to onError, a SuccessState calls onSuccess, and any other state
 * calls neither; all three paths return Unit. invoke first uses create to build a new instance
 * bound to the given continuation, then runs it, so each call starts from the same three captured
 * values.
 */
public final class ResultObserver extends SuspendLambda implements Function2 {
    @Override
    final public Object invoke(Object p1, Object p2) {
        return ((ResultObserver)this.create((CoroutineScope)p1, (Continuation2)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    final public Object invokeSuspend(Object $result) {
        Object o = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, before the state is read.
        ResultKt.throwOnFailure($result);
        AuthState state = (AuthState)this.stateFlow.getValue();
        if (state instanceof ErrorState) {
            Throwable err = ((ErrorState)state).error;
            this.onError.invoke(err);
        } else if (state instanceof SuccessState) {
            this.onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }

    public final Function0 onSuccess;
    public final Function1 onError;
    public final StateHolder stateFlow;

    public ResultObserver(Function1 onError, Function0 onSuccess, StateHolder stateFlow, Continuation2 completion) {
        // Arity 2 matches the two arguments of Function2.invoke: a scope and a continuation.
        super(2, completion);
        this.onError = onError;
        this.onSuccess = onSuccess;
        this.stateFlow = stateFlow;
    }



    @Override
    final public Continuation2 create(Object obj, Continuation2 completion) {
        Function1 onError = this.onError;
        Function0 onSuccess = this.onSuccess;
        StateHolder stateFlow = this.stateFlow;
        return new ResultObserver(onError, onSuccess, stateFlow, completion);
    }
}
