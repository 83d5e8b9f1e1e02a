/*
 * Holds the outcome of a sign-in attempt, with equality and hash code covering both fields.
 */
package auth

class AuthResult(
    val error: Throwable?,
    val isSuccessful: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthResult) return false

        if (isSuccessful != other.isSuccessful) return false
        // Throwable does not override equals, so two separate failures with identical messages
        // still compare unequal.
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isSuccessful.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthResult(isSuccessful=$isSuccessful, error=$error)"
    }
}
