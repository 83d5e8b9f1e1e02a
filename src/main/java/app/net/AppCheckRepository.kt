package app.net

import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.FirebaseAppCheck

/** Gives the App Check token that protected requests carry (see AuthInterceptor). */
class AppCheckRepository {
    /** Blocks until App Check answers; null when it gives no token. */
    fun getToken(): String? = Tasks.await(FirebaseAppCheck.getInstance().getAppCheckToken(false)).token
}
