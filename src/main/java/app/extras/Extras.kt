package app.extras

/**
 * Extra metadata of a request, read by [ExtraKey]; the entries live in [map].
 */
abstract class Extras {
    val map: MutableMap<ExtraKey, Any?> = mutableMapOf()

    abstract operator fun get(key: ExtraKey): Any?
}

/** The key of one entry of [Extras]; keys compare by identity. */
class ExtraKey
