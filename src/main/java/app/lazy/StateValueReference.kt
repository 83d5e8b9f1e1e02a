package app.lazy

import app.core2.StateHolder

/**
 * Property reference that reads the value of the [StateHolder] it is bound to.
 */
class StateValueReference(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.PropertyReference0Impl(receiver, owner, name, signature, flags) {

    /**
     * The receiver must be a StateHolder; any other receiver throws ClassCastException.
     */
    override fun get(): Any? = (receiver as StateHolder).value
}
