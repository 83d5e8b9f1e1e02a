/*
 * Carries the suspended state of a HomeHeaderCollector emit call between resumes. On resume,
 * invokeSuspend saves the incoming value in result, sets the resume flag on label, then calls emit
 * again with a new Result wrapping null and itself as continuation. It returns whatever emit
 * returns.
 */
package app.base;

import uc.ContinuationImpl;
import sc.Continuation;
import oc.Result;

public final class CollectSourceContinuation extends ContinuationImpl {
    public BaseHomeHeaderFragment savedFragment;
    public BaseHomeHeaderFragment savedReceiver;
    public int savedState;
    public Object result;
    public final HomeHeaderCollector collector;
    public int label;

    public CollectSourceContinuation(HomeHeaderCollector homeHeaderCollector, Continuation continuation) {
        super(continuation);
        this.collector = homeHeaderCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspend function.
        this.label |= Integer.MIN_VALUE;
        Result emptyResult = new Result<>(null);
        return this.collector.emit(emptyResult, this);
    }
}
