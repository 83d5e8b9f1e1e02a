/*
 * Singleton no-op action; invoking it does nothing and returns Unit.
 */
package ui.compose

import kotlin.Unit
import kotlin.jvm.functions.Function0

object EmptyLambda : Function0<Unit> {
    override fun invoke() {
    }
}
