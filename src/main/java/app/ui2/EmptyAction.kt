package app.ui2

/** Reusable empty action lambda that does nothing */
internal val EmptyAction: () -> Unit = {}
