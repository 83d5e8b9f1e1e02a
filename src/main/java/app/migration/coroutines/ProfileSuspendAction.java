/*
 * A two-argument suspending block that returns whatever NavigationHelper.start gives for the
 * worker's appContext and permissionChecker. invoke builds a fresh copy through create, bound to
 * the same worker, and runs it with Unit.
 */
package app.migration.coroutines;

import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker;

import core.Defaults;

import coroutines.Continuation;

import app.handler.NavigationHelper;

import intrinsics.CoroutineSingletons;

import jvminternal.SuspendLambda;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import stdlib.ResultKt;

public final class ProfileSuspendAction extends SuspendLambda implements Function2 {
    public final GarvatecMigrationWorker this$0;

    public ProfileSuspendAction(GarvatecMigrationWorker garvatecMigrationWorker, Continuation continuation) {
        super(2, continuation);
        this.this$0 = garvatecMigrationWorker;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Ignores value; each copy shares the worker but has its own continuation.
        return new ProfileSuspendAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ProfileSuspendAction) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj holds a failure, so NavigationHelper.start runs only on a normal resume.
        ResultKt.throwOnFailure(obj);
        Pair pair = Defaults.pair;
        GarvatecMigrationWorker worker = this.this$0;
        // There is no suspension point here, so the helper's result is returned directly as the
        // block's value.
        return NavigationHelper.start(worker.appContext, worker.permissionChecker);
    }
}
