/* Stand-in for Firebase Auth's GoogleAuthCredential (firebase-auth is not served): a Google ID / access token. */
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    private final String idToken;
    private final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        super(GoogleAuthProvider.PROVIDER_ID, idToken != null ? idToken : accessToken);
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public String getIdToken() { return idToken; }

    public String getAccessToken() { return accessToken; }
}
