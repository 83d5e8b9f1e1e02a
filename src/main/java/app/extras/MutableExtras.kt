package app.extras

/**
 * A mutable [Extras] to store extra metadata inside.
 *
 * @param initialExtras the initial extras to populate in this collection.
 */
class MutableExtras(initialExtras: Extras) : Extras() {

    constructor() : this(EmptyExtras)

    /**
     * Copies every entry of initialExtras. The no-argument constructor starts from EmptyExtras.
     */
    init {
        map.putAll(initialExtras.map)
    }

    override fun get(key: ExtraKey) = map[key]

    /**
     * Associates the specified [key] with the specified [value] in the extra.
     *
     * If the extra previously contained a mapping for the [key], the old value is replaced by the
     * specified [value].
     */
    operator fun <T> set(key: ExtraKey, value: T) {
        // A key set to null cannot be told apart from a missing key through get.
        map.put(key, value)
    }
}
