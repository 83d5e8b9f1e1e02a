package app.login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import logging.AnalyticsLogger

/**
 * Result of the Facebook sign-in: a success signs in to Firebase with the Facebook token, which
 * LoginCompleteListener (Facebook mode) reports; a cancel or an error goes to the view model's
 * error handling.
 */
class FacebookLoginCallback(
    private val parentViewModel: LoginViewModel
) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        AnalyticsLogger.log(parentViewModel, "facebook:onSuccess")
        val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(LoginCompleteListener(parentViewModel, 1))
    }

    override fun onCancel() {
        parentViewModel.handleLoginError(null, true)
    }

    override fun onError(error: FacebookException) {
        parentViewModel.handleLoginError(error, false)
    }
}
