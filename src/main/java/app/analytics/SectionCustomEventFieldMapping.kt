package app.analytics

/**
 * Pairs an optional [section] with the custom event [field] that belongs to it.
 */
data class SectionCustomEventFieldMapping(val section: Section?, val field: CustomEventField)
