/* Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): see FirebaseAuth.java. */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();

    /** The phone number of a phone sign-in; this stand-in signs in none, so null. */
    public String getPhoneNumber() {
        return null;
    }

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();

    public abstract boolean isAnonymous();

    /** The sign-in provider: "anonymous", "google.com" or "facebook.com". */
    public abstract String getProviderId();

    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);

    public abstract Task<AuthResult> linkWithCredential(AuthCredential credential);
}
