/* Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served): a provider's token. */
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    public String getSignInMethod() {
        return provider;
    }

    /** The account a sign-in with this credential gives; the stand-in has no account details. */
    FirebaseUser toUser(String uid) {
        return new StandInUser(uid, false, null, null, null, provider);
    }

    /** The provider account this credential stands for. */
    String key() {
        return provider + ":" + token;
    }

        String getToken() {
        return token;
    }
}
