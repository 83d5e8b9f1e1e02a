package app.reporting

import crash.CrashReporter

/** Reports a non-fatal exception. */
fun reportException(t: Throwable) = CrashReporter.recordException(t)
