package app.prefs

/** A preference delegate of values of type [T]. */
abstract class PrefDelegateBase<T> : delegate.PrefDelegateBase()
