/*
 * A singleton zero-argument function that does nothing and returns Unit.
 */
package app.survey2

object NoOpAction : () -> Unit { override operator fun invoke() = Unit }
