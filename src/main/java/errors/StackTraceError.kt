package errors

/** Not thrown: records where an unexpected state was met, so a crash report carries the stack trace. */
class StackTraceError : Exception("Unexpected state; see the stack trace")
