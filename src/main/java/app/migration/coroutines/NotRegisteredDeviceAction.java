/*
 * A two-argument suspending block that reports OnboardingError.NOT_REGISTERED_DEVICE to its
 * GarvatecMigrationWorker through handleFailure and then returns Unit without suspending. invoke
 * builds a fresh copy through create, bound to the same worker, and runs it at once.
 */
package app.migration.coroutines;

import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

import jvminternal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.onboarding3.OnboardingError;

import stdlib.ResultKt;

public final class NotRegisteredDeviceAction extends SuspendLambda implements Function2 {
    public final GarvatecMigrationWorker this$0;

    public NotRegisteredDeviceAction(GarvatecMigrationWorker garvatecMigrationWorker, Continuation continuation) {
        super(2, continuation);
        this.this$0 = garvatecMigrationWorker;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the worker and the new continuation carry over.
        return new NotRegisteredDeviceAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NotRegisteredDeviceAction) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj holds a failure, in which case handleFailure is not called.
        ResultKt.throwOnFailure(obj);
        OnboardingError error = OnboardingError.NOT_REGISTERED_DEVICE;
        int stable = GarvatecMigrationWorker.$stable;
        this.this$0.handleFailure(error);
        return Unit.INSTANCE;
    }
}
