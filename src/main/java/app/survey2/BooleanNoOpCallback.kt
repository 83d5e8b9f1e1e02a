/*
 * A lambda that takes a Boolean, ignores it and does nothing.
 */
package app.survey2

val BooleanNoOpCallback = { _: Boolean -> }
