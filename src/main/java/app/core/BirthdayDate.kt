package app.core

/** A birthday; [month] is 1-based. Stored as "yyyy-MM-dd" (AppPreferences.saveBirthday). */
data class BirthdayDate(val year: Int, val month: Int, val day: Int) {

    companion object {

        /** Parses "yyyy-MM-dd" (the stored and the server form); throws IllegalArgumentException otherwise. */
        @JvmStatic
        fun parse(text: String): BirthdayDate {
            val parts = text.trim().split('-')
            require(parts.size == 3) { "Not a yyyy-MM-dd date: $text" }
            val (year, month, day) = parts.map {
                it.trim().toIntOrNull() ?: throw IllegalArgumentException("Not a yyyy-MM-dd date: $text")
            }
            return BirthdayDate(year, month, day)
        }

        /** Like [parse], but null for a missing or malformed date. */
        @JvmStatic
        fun parseOrNull(text: String?): BirthdayDate? =
            if (text.isNullOrBlank()) null else try {
                parse(text)
            } catch (e: IllegalArgumentException) {
                null
            }
    }
}
