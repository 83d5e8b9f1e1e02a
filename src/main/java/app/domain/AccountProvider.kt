package app.domain

import com.google.firebase.auth.FirebaseAuth
import app.core.AppPreferences
import account.AccountInfo

class AccountProvider(@JvmField val prefs: AppPreferences) : CurrentUserProvider {
    override fun getCurrentUser(): AccountInfo? {
        // Returns null, and builds no AccountInfo, when FirebaseAuth has no current user.
        val firebaseUser = FirebaseAuth.getInstance().currentUser ?: return null
        return AccountInfo(firebaseUser = firebaseUser, prefs = prefs)
    }
}
