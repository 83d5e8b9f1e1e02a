package permissions

// The permission checker as cast in the home header's permission handlers.
typealias DevicePermissionChecker = app.permissions.PermissionCheckerImpl
