package app.flow;

import oc.Result;

import sc.Continuation;

import tc.CoroutineSingletons;

import uc.ContinuationImpl;

// Continuation for FlowSupport.awaitResult that boxes the returned value into a Result.
public final class ResultWrappingContinuation extends ContinuationImpl {
    public Object result;   // resume payload
    public int state;       // sign bit marks a resumed call

    public ResultWrappingContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before awaitResult is re-entered.
        this.state |= Integer.MIN_VALUE;
        Object value = FlowSupport.awaitResult(null, this, null);
        // The suspension marker passes through unwrapped; every other value, null included, is
        // wrapped in a new Result.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
