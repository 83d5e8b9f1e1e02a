/*
 * Resume frame for LoginFragment.handleLoginState. invokeSuspend stores the result, sets the sign
 * bit of label so the call counts as a resumption rather than a fresh call, and re-enters
 * handleLoginState for mark, passing this frame as the continuation.
 */
package app.login.fragments;

import com.garvatec.uk.login.ui.LoginFragment;

import app.login.LoginState;

import continuations.Continuation2;

import suspending.ContinuationImpl;

public final class LoginStateContinuation extends ContinuationImpl {
    public LoginState state;
    public LoginFragment owner;
    public int label;
    public Object result;
    public final LoginFragment mark;

    public LoginStateContinuation(LoginFragment fragment, Continuation2 continuation) {
        super(continuation);
        this.mark = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LoginFragment.handleLoginState(this.mark, (LoginState) null, this);
    }
}
