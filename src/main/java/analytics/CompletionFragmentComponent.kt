package analytics

/** What a retention event measures: days since install, or days with accessibility enabled. */
enum class CompletionFragmentComponent {
    APP_RETENTION,
    A11Y_ENABLED
}
