/* Part of the Firebase Auth stand-in (see FirebaseAuth.java): the signed-in user kept in memory. */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

final class StandInUser extends FirebaseUser {
    private final String uid;
    private final boolean anonymous;
    private final String email;
    private final String displayName;
    private final String photoUrl;
    private final String providerId;

    StandInUser(String uid, boolean anonymous, String email, String displayName, String photoUrl, String providerId) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    @Override
    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    /** An unsigned JWT ("alg": "none") whose payload names the user, so a server can tell users apart. */
    @Override
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        String header = Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8), flags);
        String payload = Base64.encodeToString(("{\"user_id\":\"" + uid + "\",\"sub\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8), flags);
        return Tasks.forResult(new GetTokenResult(header + "." + payload + ".standin"));
    }

    /** Linking keeps the uid and takes the credential's account details, as the real service does. */
    @Override
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(uid, credential);
    }
}
