/*
 * Holds the resume state of LoginFragment.showLoginDone. invokeSuspend stores the result, sets the
 * sign bit of label so the call is seen as a resumption, and calls showLoginDone again with this
 * same frame so it carries on where it stopped.
 */
package app.login.fragments;

import com.garvatec.uk.login.ui.LoginFragment;

import continuations.Continuation2;

import suspending.ContinuationImpl;

public final class LoginActionContinuation extends ContinuationImpl {
    public LoginFragment owner;
    public Object result;
    public int label;
    public final LoginFragment mark;

    public LoginActionContinuation(LoginFragment fragment, Continuation2 continuation) {
        super(continuation);
        this.mark = fragment;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        this.label |= Integer.MIN_VALUE;
        int i = LoginFragment.STABILITY_FLAGS;
        return this.mark.showLoginDone(this);
    }
}
