package app.net

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult

/**
 * Follows the Firebase sign-in: on every change of user it asks the new user's ID token and
 * publishes that task, so observers see the token of whoever is signed in.
 */
class LiveDataHolder : CompletionFragmentComponent {

    @Suppress("PropertyName")
    val _idTokenResult = MutableLiveData<Task<GetTokenResult>>()

    val listener = AuthStateListener(this)

    init {
        FirebaseAuth.getInstance().addAuthStateListener(listener)
    }

    override fun getUserId(): String? = FirebaseAuth.getInstance().currentUser?.uid
}
