package com.miraria.capture

object ErrorReporter {
    // Intentionally does nothing.
    @JvmStatic
    fun report(tag: String, e: Throwable) {
    }
}
