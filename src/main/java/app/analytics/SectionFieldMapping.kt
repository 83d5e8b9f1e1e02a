package app.analytics

/**
 * Pairs a [section] with an optional [field] that narrows down where inside the section
 * something was opened from.
 */
data class SectionFieldMapping(val section: Section, val field: Field?)
