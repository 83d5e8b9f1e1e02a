package app.permission.flow

/**
 * Outcome of PermissionRequester.requestAll: both screens (notifications, then accessibility)
 * were shown or their permission was already on.
 */
enum class PermissionResult {
    ALL_GRANTED,
}
