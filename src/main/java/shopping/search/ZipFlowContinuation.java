package shopping.search;

import app.ui.AppListBody;

import sc.Continuation;

import uc.ContinuationImpl;

// Continuation that resumes AppListBody.emit after a suspension.
public final class ZipFlowContinuation extends ContinuationImpl {
    public Object result;       // most recent resume payload
    public int state;           // sign bit marks a resumed call
    public final AppListBody owner;

    public ZipFlowContinuation(AppListBody adaptedFunctionReference, Continuation completion) {
        super(completion);
        this.owner = adaptedFunctionReference;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 0x80000000 is Integer.MIN_VALUE, the sign bit. emit relies on it to resume instead of
        // starting anew.
        this.state |= 0x80000000;
        // emit's result, possibly the suspension marker, is returned unchanged.
        return this.owner.emit(null, this);
    }
}
