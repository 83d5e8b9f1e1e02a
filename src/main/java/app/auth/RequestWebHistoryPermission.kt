/*
 * Checks whether the signed-in account holds the web-history scope and, if so, continues the
 * reward flow. A null context is logged as a failure and ends the call. Without the grant, the
 * permission result is logged and Failed is emitted. With the grant, WebHistoryScope is emitted,
 * the server auth code is read from the account that j4.a0_2.u returns, and it is passed to
 * requestReward; if there is no code, Failed is emitted.
 */
package app.auth

import android.content.Context
import app.permissions.PermissionChecker
import app.session.core.Logger2
import com.google.android.gms.common.api.Scope
import java.util.Collections
import y6.k_2

class RequestWebHistoryPermission(private val context: Context?, private val viewModel: OAuthViewModel) {
    suspend operator fun invoke() {
        if (context == null) {
            Logger2.logError("Can't sign in/request scopes with google due to null context", "OAuthViewModel")
            val viewModel = this.viewModel
            viewModel.logFailure("context is null", null)
            return
        }

        // The account is looked up through the permission checker's context rather than
        // this.context, and is read under the manager's lock.
        val manager = k_2.a((viewModel.permissionChecker as PermissionChecker).context)
        val account: com.google.android.gms.auth.api.signin.GoogleSignInAccount? = synchronized(manager) {
            manager.b
        }
        // With no signed-in account the scope counts as not granted, and a false permission result
        // is still logged.
        var isGranted = false
        if (account != null) {
            val scopes = arrayOf(PermissionChecker.WEB_HISTORY_SCOPE)
            val scopeSet = HashSet<Scope>()
            Collections.addAll(scopeSet, *scopes)
            val hashSet = HashSet(account.getGrantedScopes())
            // Granted scopes that include the web-history scope alongside others give true; an
            // empty scope set gives false.
            isGranted = hashSet.containsAll(scopeSet)
        }
        OAuthViewModel.logPermissionResult(viewModel, isGranted)
        if (!isGranted) {
            Logger2.logDebug("User dismissed dialog without granting Web History permission", "OAuthViewModel")
            viewModel.uiState.emit(OAuthState.Failed)
            return
        }

        Logger2.logDebug("Web history permission granted", "OAuthViewModel")
        viewModel.uiState.emit(WebHistoryScope)

        val account2 = j4.a0_2.u(context)
        val serverAuthCode = account2?.serverAuthCode
        if (serverAuthCode != null) {
            Logger2.logDebug("Auth code received", "OAuthViewModel")
            OAuthViewModel.requestReward(viewModel, serverAuthCode)
            return
        }

        // Reached only when the scope was granted but no server auth code came back.
        Logger2.logError("Failed to obtain server auth code during sign-in", "OAuthViewModel")
        viewModel.logFailure("oAuth code is null", null)
        viewModel.uiState.emit(OAuthState.Failed)
    }
}
