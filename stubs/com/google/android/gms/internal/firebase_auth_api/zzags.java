/* Stand-in for Firebase Auth's internal sign-in-with-credential request (firebase-auth is not served):
   the tokens of a credential as the auth backend's verifyAssertion takes them. */
package com.google.android.gms.internal.firebase_auth_api;

public class zzags {
    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String authCode;
    public final String secret;
    public final String serverAuthCode;
    public final String tenantId;
    public final String pendingToken;
    public final String rawNonce;

    public zzags(String idToken, String accessToken, String providerId, String authCode, String secret,
                 String serverAuthCode, String tenantId, String pendingToken, String rawNonce) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.authCode = authCode;
        this.secret = secret;
        this.serverAuthCode = serverAuthCode;
        this.tenantId = tenantId;
        this.pendingToken = pendingToken;
        this.rawNonce = rawNonce;
    }
}
