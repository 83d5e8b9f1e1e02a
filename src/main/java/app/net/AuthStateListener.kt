/*
 * On each Firebase auth state change with a signed-in user, fetches a possibly cached ID token and
 * posts the finished task, successful or not, to the owner.
 */
package app.net

import com.google.firebase.auth.FirebaseAuth

class AuthStateListener(val owner: LiveDataHolder) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        auth.currentUser?.let { user ->
            user.getIdToken(false).addOnCompleteListener {
                owner._idTokenResult.postValue(it)
            }
        }
    }
}
