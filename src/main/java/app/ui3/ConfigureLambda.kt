/*
 * A function object whose kind picks its behaviour: kind 0 configures a semantics scope, and any
 * other kind casts its argument to ComponentNode and answers true.
 */
package app.ui3

import semantics.SemanticsActions
import semantics.SemanticsKeys
import semantics.SemanticsScope
import semantics.SemanticsValue

class ConfigureLambda(val kind: Int) : (Any) -> Any {
    public override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val scope = value as SemanticsScope
                SemanticsKeys.stateKey.set(scope, SemanticsValue())
                // The registered action invokes NothingLambda(0), which throws whenever it runs.
                SemanticsActions.addAction(scope, NothingLambda(0))
                return Unit
            }
            else -> {
                value as ComponentNode
                return true
            }
        }
    }
}
