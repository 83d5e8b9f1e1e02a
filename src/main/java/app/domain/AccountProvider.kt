package app.domain

import com.google.firebase.auth.FirebaseAuth
import app.core.AppPreferences
import x4.AccountInfo

class AccountProvider(@JvmField val prefs: AppPreferences) : CurrentUserProvider {
    fun getCurrentUser(): AccountInfo? {
        // Returns null, and builds no AccountInfo, when FirebaseAuth has no f value.
        val firebaseUser = FirebaseAuth.getInstance().f ?: return null
        return AccountInfo(firebaseUser = firebaseUser, prefs = prefs)
    }
}
