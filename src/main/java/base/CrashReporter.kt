package base

// The crash reporter imported as base.CrashReporter.
typealias CrashReporter = crash.CrashReporter
