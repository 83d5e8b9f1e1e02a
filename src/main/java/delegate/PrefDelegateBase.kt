package delegate

/** Base class of the property delegates that store one preference under a fixed key. */
abstract class PrefDelegateBase
