/*
 * A parameterless lambda that does nothing, usable as a default action.
 */
package app.survey2

val DefaultUnitAction = {}
