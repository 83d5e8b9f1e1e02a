/*
 * Carries the suspended state of StartSurveyUseCase.startSurvey. On resume it stores the value and
 * flags label, then re-enters startSurvey with null as the first argument and itself as
 * continuation.
 */
package app.survey;

import com.garvatec.uk.surveys.ui.model.SurveyUiInfo;

import uc.ContinuationImpl;
import sc.Continuation;
import tc.CoroutineSingletons;
import oc.Result;

public final class LoadSurveyUiContinuation extends ContinuationImpl {
    public SurveyUiInfo savedInfo;
    public Object result;
    public final StartSurveyUseCase useCase;
    public int label;

    public LoadSurveyUiContinuation(StartSurveyUseCase startSurveyUseCase, Continuation continuation) {
        super(continuation);
        this.useCase = startSurveyUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspend function.
        this.label |= Integer.MIN_VALUE;
        obj = this.useCase.startSurvey(null, this);
        // For example, a finished call's value v comes back as new Result(v), while
        // COROUTINE_SUSPENDED passes through bare so the caller suspends as well.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new Result<>(obj);
    }
}
