package notifications

/**
 * Where a realtime affiliate notification that opened a shop came from.
 */
enum class RealtimePushSource {
    APP,
    WEB
}
