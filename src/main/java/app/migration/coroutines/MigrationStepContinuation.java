/*
 * Holds the state of a suspended GarvatecMigrationWorker.migrate call: two worker references, the
 * last result and a label. When resumed, it calls migrate again.
 */
package app.migration.coroutines;

import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker;

import coroutines.Continuation;

import jvminternal.ContinuationImpl;

public final class MigrationStepContinuation extends ContinuationImpl {
    public GarvatecMigrationWorker worker;
    public GarvatecMigrationWorker otherWorker;
    public Object result;
    public int label;
    public final GarvatecMigrationWorker this$0;

    public MigrationStepContinuation(GarvatecMigrationWorker garvatecMigrationWorker, Continuation continuation) {
        super(continuation);
        this.this$0 = garvatecMigrationWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit while keeping label's other bits, then passes this same continuation
        // back to migrate.
        this.label |= Integer.MIN_VALUE;
        return GarvatecMigrationWorker.migrate(this.this$0, this);
    }
}
