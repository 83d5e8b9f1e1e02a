package app.crash

// The crash reporter imported as app.crash.CrashReporter.
typealias CrashReporter = crash.CrashReporter
