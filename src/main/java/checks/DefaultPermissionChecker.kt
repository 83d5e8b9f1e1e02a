package checks

// The permission checker as cast in the notification settings.
typealias DefaultPermissionChecker = app.permissions.PermissionCheckerImpl
