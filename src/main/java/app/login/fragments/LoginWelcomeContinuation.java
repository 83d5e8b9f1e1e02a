/*
 * Resume frame for LoginWelcomeFragment.animateWelcomePoints. invokeSuspend records the result,
 * sets the sign bit of label so the call is treated as a resumption, and re-enters
 * animateWelcomePoints for mark with this frame to continue the animation step.
 */
package app.login.fragments;

import com.garvatec.uk.login.ui.LoginWelcomeFragment;

import continuations.Continuation2;

import suspending.ContinuationImpl;

public final class LoginWelcomeContinuation extends ContinuationImpl {
    public LoginWelcomeFragment owner;
    public Object result;
    public int label;
    public final LoginWelcomeFragment mark;

    public LoginWelcomeContinuation(LoginWelcomeFragment fragment, Continuation2 continuation) {
        super(continuation);
        this.mark = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LoginWelcomeFragment.animateWelcomePoints(this.mark, this);
    }
}
