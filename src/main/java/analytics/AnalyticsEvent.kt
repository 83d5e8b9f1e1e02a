package analytics

/**
 * An event is tracked by each provider type listed. When isOneTimeEvent is true, sendEvent sends
 * it at most once per stored key.
 */
class AnalyticsEvent(
    val name: String,
    val providers: List<AnalyticsProviderType>,
    val isOneTimeEvent: Boolean = false,
    // Sent even while the app only runs in the background (workers, migration).
    val neededForBackgroundOperations: Boolean = false
) {
    // Controls whether the event data is part of the key when checking
    // if this one time event has already been sent.
    val checkDataDuringOneTimeCheck: Boolean = false

    /**
     * Equality covers all four fields, in step with hashCode. The providers list is compared in
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEvent) return false
        return name == other.name &&
            providers == other.providers &&
            isOneTimeEvent == other.isOneTimeEvent &&
            checkDataDuringOneTimeCheck == other.checkDataDuringOneTimeCheck
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + providers.hashCode()
        result = 31 * result + isOneTimeEvent.hashCode()
        result = 31 * result + checkDataDuringOneTimeCheck.hashCode()
        return result
    }

    override fun toString(): String =
        "Event(name=$name, providers=$providers, isOneTimeEvent=$isOneTimeEvent, " +
            "checkDataDuringOneTimeCheck=$checkDataDuringOneTimeCheck)"

    companion object {
        // Events read through the class name.
        val CATEGORY_CLICK: AnalyticsEvent
            get() = AnalyticsEvents.CATEGORY_CLICK
        val EDIT_FAVORITE_SHOPS_SHOWN: AnalyticsEvent
            get() = AnalyticsEvents.EDIT_FAVORITE_SHOPS_SHOWN
        val DIGITAL_ASSISTANT_ENABLED: AnalyticsEvent
            get() = AnalyticsEvents.DIGITAL_ASSISTANT_ENABLED
    }
}
