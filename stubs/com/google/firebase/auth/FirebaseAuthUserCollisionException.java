/* Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth is not served). */
package com.google.firebase.auth;

/**
 * Unchecked here; in Firebase it is a checked FirebaseAuthException.
 */
public class FirebaseAuthUserCollisionException extends RuntimeException {
    private final String errorCode;
    private final String email;

    public FirebaseAuthUserCollisionException(String errorCode, String message, String email) {
        super(message);
        this.errorCode = errorCode;
        this.email = email;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getEmail() {
        return email;
    }
}
