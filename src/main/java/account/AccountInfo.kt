package account

import android.net.Uri
import app.core.AppPreferences
import com.google.firebase.auth.FirebaseUser

/** The signed-in Firebase account with the app's own details of it (the member code in prefs). */
class AccountInfo(
    val firebaseUser: FirebaseUser,
    val prefs: AppPreferences,
) {
    val user: FirebaseUser get() = firebaseUser

    val accountId: String get() = firebaseUser.uid

    val avatar: Uri? get() = firebaseUser.photoUrl

    fun getEmail(): String? = firebaseUser.email

    /** The member code the app keeps for this user. */
    fun getUserCode(): String? = prefs.getMemberId()
}
