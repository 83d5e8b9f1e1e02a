/*
 * Holds the state of a suspended GarvatecMigrationWorker.registerDevice call: the worker, a device
 * id, a user id, the last result and a label. When resumed, it calls registerDevice again.
 */
package app.migration.coroutines;

import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker;

import coroutines.Continuation;

import jvminternal.ContinuationImpl;

public final class RegistrationContinuation extends ContinuationImpl {
    public GarvatecMigrationWorker worker;
    public String deviceId;
    public String userId;
    public Object result;
    public int label;
    public final GarvatecMigrationWorker this$0;

    public RegistrationContinuation(GarvatecMigrationWorker garvatecMigrationWorker, Continuation continuation) {
        super(continuation);
        this.this$0 = garvatecMigrationWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit while keeping label's other bits, then passes this same continuation
        // back to registerDevice.
        this.label |= Integer.MIN_VALUE;
        return GarvatecMigrationWorker.registerDevice(this.this$0, this);
    }
}
