/*
 * Two-argument suspending block for LoginFragment that, run in a coroutine scope, passes a new
 * LoginLaunchedBlock to BuildersKt.c with that scope and returns Unit. create builds a fresh copy
 * that captures the scope, invoke makes that copy and runs it at once, and invokeSuspend does the
 * work.
 */
package app.login.fragments;

import com.garvatec.uk.login.ui.LoginFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import continuations.Continuation2;

import markers.CoroutineSingletons;

import suspending.SuspendLambda;

import results.ResultKt;

public final class LoginLaunchBlock extends SuspendLambda implements Function2 {
    public Object scope;
    public final LoginFragment owner;

    public LoginLaunchBlock(LoginFragment fragment, Continuation2 continuation) {
        super(2, continuation);
        this.owner = fragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        LoginLaunchBlock currentThread = new LoginLaunchBlock(this.owner, continuation);
        // Each run gets its own instance, so no two runs share a captured scope.
        currentThread.scope = obj;
        return currentThread;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginLaunchBlock) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object label) {
        CoroutineSingletons currentThread = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.checkResult(label);
        BuildersKt.c((CoroutineScope) this.scope, null, null, new LoginLaunchedBlock(this.owner, null), 3);
        return Unit.INSTANCE;
    }
}
