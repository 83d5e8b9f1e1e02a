/*
 * A bound property reference whose get returns the value of its receiver, which must be a State.
 */
package app.ui

import kotlin.jvm.internal.PropertyReference0Impl
import runtime.State

class ValueReference(
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference0Impl(boundReceiver, owner, name, signature, flags) {

    override fun get(): Any? = (receiver as State).value
}
