package app.extras

/** An immutable [Extras] with no entries. */
object EmptyExtras : Extras() {
    /**
     * Returns null for every key, because this object holds no entries.
     */
    override fun get(key: ExtraKey): Any? = null
}
