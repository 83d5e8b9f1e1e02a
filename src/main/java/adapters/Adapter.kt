package adapters

/** A source that NavigationHelper.toAdapter wraps. */
interface Adaptable

/** Wraps an [Adaptable] source, starting at [position]. */
class Adapter(val source: Adaptable, val position: Int)
