/*
 * An explicitly typed `() -> Unit` lambda that does nothing when invoked.
 */
package app.survey2

val DefaultUnitCallback: () -> Unit = { }
