package userflow

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Tells MainActivity whether the user still has to sign in (brandBee session tracking). */
class GetStartedToLoginGraph {
    /** Emits true while nobody is signed in. */
    val observeRegistrationState: Flow<Boolean> = flow {
        emit(FirebaseAuth.getInstance().currentUser == null)
    }
}
