/*
 * Carries the suspended state of NextActionUseCase.resolve. On resume it stores the value, flags
 * label and calls resolve again with itself. The suspended marker is returned bare so the caller
 * suspends too, while any other value comes back wrapped in a Result.
 */
package app.survey;

import uc.ContinuationImpl;
import sc.Continuation;
import tc.CoroutineSingletons;
import oc.Result;

public final class FetchSurveysContinuation extends ContinuationImpl {
    public NextActionUseCase savedUseCase;
    public Object result;
    public final NextActionUseCase useCase;
    public int label;

    public FetchSurveysContinuation(NextActionUseCase nextActionUseCase, Continuation continuation) {
        super(continuation);
        this.useCase = nextActionUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspend function.
        this.label |= Integer.MIN_VALUE;
        obj = this.useCase.resolve(this);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new Result<>(obj);
    }
}
