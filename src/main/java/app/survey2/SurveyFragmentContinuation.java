/*
 * Resumes SurveyFragment.observeState for one fragment. invokeSuspend records the value, marks
 * label, and calls observeState again with this same object.
 */
package app.survey2;

import com.garvatec.uk.surveys.ui.SurveyFragment;

public final class SurveyFragmentContinuation extends uc.c_2 {
    public int label;
    public Object result;
    public final SurveyFragment fragment;

    public SurveyFragmentContinuation(SurveyFragment fragment, sc.a completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= 0x80000000;
        SurveyFragment.observeState(this.fragment, this);
        // This marker is returned whatever observeState itself returned.
        return tc.a.COROUTINE_SUSPENDED;
    }
}
