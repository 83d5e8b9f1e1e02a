/*
 * Carries the suspended state of BaseHomeHeaderFragment's showEnhanceExperienceScreenIfNeeded. On
 * resume it saves the incoming value in result, sets the resume flag on label, and calls the
 * function again through its static accessor with itself as continuation.
 */
package app.base;

import uc.ContinuationImpl;
import sc.Continuation;

public final class ShowEnhanceExperienceContinuation extends ContinuationImpl {
    public BaseHomeHeaderFragment savedFragment;
    public Object result;
    public int label;
    public final BaseHomeHeaderFragment fragment;

    public ShowEnhanceExperienceContinuation(BaseHomeHeaderFragment baseHomeHeaderFragment, Continuation continuation) {
        super(continuation);
        this.fragment = baseHomeHeaderFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspend function.
        this.label |= Integer.MIN_VALUE;
        return BaseHomeHeaderFragment._access$showEnhanceExperienceScreenIfNeeded(this.fragment, this);
    }
}
