/*
 * Starts Google sign-in for the web-history scope, or skips it when the signed-in account already
 * has a server auth code. On the first run it builds a sign-in client from the scope and the
 * client id string resource and stores it on the view model. With a cached code it emits
 * WebHistoryScope, logs a granted permission result and runs requestReward; otherwise it passes
 * what signInClient.c() returns to launcher.a.
 */
package app.auth

import android.content.Context
import app.permissions.PermissionChecker
import app.session.core.Logger2
import y6.k_2

class RequestServerAuthCode(
    private val context: Context?,
    private val viewModel: OAuthViewModel,
    private val launcher: g.c_2
) {
    suspend operator fun invoke() {
        if (context == null) {
            Logger2.logError("Can't sign in/request scopes with google due to null context", "OAuthViewModel")
            return
        }

        if (viewModel.signInClient == null) {
            val builder = u6.a(1)
            builder.b(PermissionChecker.WEB_HISTORY_SCOPE)
            val string = context.getString(R.string.google_client_id)

            builder.a = true
            L2.f_2.x(string)
            // This check fails only when builder.d already holds a string that differs from the
            // client id.
            L2.f_2.s("two different server client ids provided", builder.d == null || builder.d == string)
            builder.d = string
            builder.b = true

            viewModel.signInClient = j4.a0_2.t(context, builder.a())
        }

        val manager = k_2.a(context)
        // The account is read under the manager's lock.
        val account = synchronized(manager) {
            manager.b
        }
        val serverAuthCode = account?.serverAuthCode
        if (account == null || serverAuthCode == null) {
            Logger2.logDebug("Request web_history scope and auth code", "OAuthViewModel")
            val intent = viewModel.signInClient?.c()
            launcher.a(intent)
        } else {
            Logger2.logDebug("Server auth code available, don't make sign-in request", "OAuthViewModel")
            viewModel.uiState.emit(WebHistoryScope)
            OAuthViewModel.logPermissionResult(viewModel, true)
            OAuthViewModel.requestReward(viewModel, serverAuthCode)
        }
    }
}
