/* Stand-in for Firebase Auth's PlayGamesAuthCredential (firebase-auth is not served): a Play Games server auth code. */
package com.google.firebase.auth;

public class PlayGamesAuthCredential extends AuthCredential {
    private final String serverAuthCode;

    PlayGamesAuthCredential(String serverAuthCode) {
        super("playgames.google.com", serverAuthCode);
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() { return serverAuthCode; }
}
