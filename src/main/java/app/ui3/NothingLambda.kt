/*
 * A function object that throws NullPointerException whenever it is invoked, whatever its kind.
 */
package app.ui3

class NothingLambda(val kind: Int) : () -> Nothing {
    public override fun invoke(): Nothing {
        when (kind) {
            0 -> throw NullPointerException()
            else -> throw NullPointerException()
        }
    }
}
