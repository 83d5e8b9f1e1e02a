/* Stand-in for Firebase Auth's FacebookAuthCredential (firebase-auth is not served): a Facebook access token. */
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
    private final String accessToken;

    FacebookAuthCredential(String accessToken) {
        super("facebook.com", accessToken);
        this.accessToken = accessToken;
    }

    public String getAccessToken() { return accessToken; }
}
