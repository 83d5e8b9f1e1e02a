/* Stand-in for Firebase Auth's OAuthCredential (firebase-auth is not served): a generic OAuth provider's tokens. */
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzags;

public class OAuthCredential extends AuthCredential {
    private final String idToken;
    private final String accessToken;
    private final String secret;
    private final String pendingToken;
    private final String rawNonce;
    private final zzags cachedRequest;

    OAuthCredential(String provider, String idToken, String accessToken, String secret, String pendingToken,
                    String rawNonce, zzags cachedRequest) {
        super(provider, idToken != null ? idToken : accessToken);
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.secret = secret;
        this.pendingToken = pendingToken;
        this.rawNonce = rawNonce;
        this.cachedRequest = cachedRequest;
    }

    public String getIdToken() { return idToken; }

    public String getAccessToken() { return accessToken; }

    public String getSecret() { return secret; }

    public String getPendingToken() { return pendingToken; }

    public String getRawNonce() { return rawNonce; }

    /** A request already built for this credential, if any. */
    public zzags getCachedRequest() { return cachedRequest; }
}
