/* Stand-in for Firebase Auth's GithubAuthCredential (firebase-auth is not served): a GitHub token. */
package com.google.firebase.auth;

public class GithubAuthCredential extends AuthCredential {
    private final String token;

    GithubAuthCredential(String token) {
        super("github.com", token);
        this.token = token;
    }

    public String getToken() { return token; }
}
