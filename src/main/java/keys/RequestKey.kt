/*
 * Key compared by value over session, tag and kind, with a hash code that matches that equality.
 */
package keys

import account.AccountId
import account.AccountType

class RequestKey(val session: AccountId, val tag: String?, val kind: AccountType) : ItemConfig() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is RequestKey) {
            return (session == other.session && tag == other.tag && kind == other.kind)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = session.hashCode()
        // A null tag hashes as 0, and two keys that both have null tags are equal when session and
        // kind match.
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + kind.hashCode()
        return result
    }
}
