package app.flow;

import app.ui.AppListBody;

import sc.Continuation;

import uc.ContinuationImpl;

// Continuation that resumes AppListBody.emit after a suspension.
public final class WrappedCollectContinuation extends ContinuationImpl {
    public Object result;      // most recent data delivered to this resume point
    public int state;          // sign bit marks a resumed call
    public final AppListBody owner;

    public WrappedCollectContinuation(AppListBody adaptedFunctionReference, Continuation completion) {
        super(completion);
        this.owner = adaptedFunctionReference;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set before re-entering emit, so emit continues from its saved state instead of starting
        // over.
        this.state |= Integer.MIN_VALUE;
        // Passes emit's result through unchanged, suspension marker included.
        return this.owner.emit(null, this);
    }
}
