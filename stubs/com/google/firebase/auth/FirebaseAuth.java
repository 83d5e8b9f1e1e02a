/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served): a plain local
 * sign-in that lets the app run. It signs in anonymously or with a credential, keeps the current
 * user in memory, and hands out an unsigned ID token (a JWT whose payload carries the user id) that
 * the backend stand-in reads. No network, no real account.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    /** Called on the caller's thread whenever the signed-in user changes. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    private volatile FirebaseUser currentUser;

    /** The user id each provider account (provider and token) was signed in or linked to. */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = currentUser;
        if (user == null || !user.isAnonymous()) {
            user = new StandInUser(newUid(), true, null, null, null, "anonymous");
        }
        return Tasks.forResult(signIn(user));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid = accounts.get(credential.key());
        if (uid == null) {
            uid = newUid();
            accounts.put(credential.key(), uid);
        }
        return Tasks.forResult(signIn(credential.toUser(uid)));
    }

    /**
     * Links the credential's account to the user with [uid], unless the account already belongs to
     * another user (the collision the real service reports with this message).
     */
    Task<AuthResult> link(String uid, AuthCredential credential) {
        String owner = accounts.get(credential.key());
        if (owner != null && !owner.equals(uid)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account.", null));
        }
        accounts.put(credential.key(), uid);
        return Tasks.forResult(signIn(credential.toUser(uid)));
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    AuthResult signIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return new StandInResult(user);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }

    static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    static final class StandInResult implements AuthResult {
        private final FirebaseUser user;

        StandInResult(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
