/* Stand-in for Firebase Auth's TwitterAuthCredential (firebase-auth is not served): a Twitter token and secret. */
package com.google.firebase.auth;

public class TwitterAuthCredential extends AuthCredential {
    private final String token;
    private final String secret;

    TwitterAuthCredential(String token, String secret) {
        super("twitter.com", token);
        this.token = token;
        this.secret = secret;
    }

    public String getToken() { return token; }

    public String getSecret() { return secret; }
}
