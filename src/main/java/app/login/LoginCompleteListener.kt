/*
 * Routes the outcome of a Firebase sign-in task back to LoginViewModel, reporting success with the
 * provider for its mode or passing the task's exception on as a non-cancelled error.
 */
package app.login

import auth.LoginProvider
import logging.AnalyticsLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

// Mode 0 handles the Google sign-in result, any other mode the Facebook one.
class LoginCompleteListener(
    private val viewModel: LoginViewModel,
    private val mode: Int
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        when (mode) {
            0 -> {
                if (task.isSuccessful) {
                    AnalyticsLogger.log(viewModel, "firebaseAuthWithGoogle:success")
                    viewModel.onLoginSuccess(LoginProvider.GOOGLE)
                } else {
                    // A failed task is never treated as a cancellation here.
                    viewModel.handleLoginError(task.exception, false)
                }
            }
            else -> {
                // Unlike the Google branch, this logs before checking the outcome, so failures are
                // logged too.
                AnalyticsLogger.log(viewModel, "addOnCompleteListener facebook: ${task.isSuccessful}")
                if (task.isSuccessful) {
                    viewModel.onLoginSuccess(LoginProvider.FACEBOOK)
                } else {
                    viewModel.handleLoginError(task.exception, false)
                }
            }
        }
    }
}
