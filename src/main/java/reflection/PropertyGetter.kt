package reflection

/** A getter of a property's current value (a bound property reference). */
typealias PropertyGetter = () -> Any?
