package app.net

/** The Firebase sign-in state as ApiWrapper reads it: the signed-in user's id, if any. */
interface LiveDataSource {
    fun getUserId(): String?

    fun isLoggedIn(): Boolean = getUserId() != null
}

/** The sign-in state as the HTTP client's owner (NetworkClientProvider) holds it. */
interface CompletionFragmentComponent : LiveDataSource
