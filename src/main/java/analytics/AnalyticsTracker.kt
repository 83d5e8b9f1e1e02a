package analytics

// Analytics under the names callers type it with.
typealias AnalyticsTracker = Analytics
typealias EventTracker = Analytics
