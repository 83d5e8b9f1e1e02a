/*
 * Completes a sign-in flow when the loader's LiveData delivers a value, whatever the value is. It
 * marks itself completed, copies the activity's d and e fields into setResult and finishes the
 * activity held by the callback.
 */
package app.loader;

import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import app.signin.SignInCallback;
import app.snapshot.SnapshotLoader;

public final class LoaderResultObserver implements Observer {
    public final SignInCallback callback;
    public boolean completed = false;

    public LoaderResultObserver(SnapshotLoader loader, SignInCallback signInCallback) {
        this.callback = signInCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        // LoaderStore reads this flag during onCleared.
        this.completed = true;
        SignInCallback signInCallback = this.callback;
        // getClass forces a NullPointerException here if callback is null, before the activity is
        // touched.
        signInCallback.getClass();
        SignInHubActivity signInHubActivity = (SignInHubActivity) signInCallback.activity;
        // The activity is finished only after setResult, so the result is in place when it closes.
        signInHubActivity.setResult(signInHubActivity.d, signInHubActivity.e);
        ((SignInHubActivity) signInCallback.activity).finish();
    }

    @Override
    public final String toString() {
        return this.callback.toString();
    }
}
