package app.onboarding2

import app.core.BirthdayDate
import java.util.Calendar

/**
 * The day, month and year fields of a birthday (keys Calendar.DAY_OF_MONTH, MONTH, YEAR): keeps
 * their text, checks each against its range ([years] for the year), moves the focus on when a
 * field is complete, and hands the whole date to [host] once all three are valid.
 */
class DateInputController(private val years: IntRange) {

    /** What the screen does with the fields' state. */
    interface Host {
        fun onInvalidFields(fields: Set<Int>)
        fun focusField(field: Int)
        fun onDateEntered(date: BirthdayDate)
    }

    var host: Host? = null

    private val values = linkedMapOf(Calendar.DAY_OF_MONTH to "", Calendar.MONTH to "", Calendar.YEAR to "")

    val fieldValues: Map<Int, String> get() = values

    fun onFieldInput(field: Int, text: String) {
        if (values[field] == text) return
        values[field] = text
        // A field is judged once it has all its digits; a shorter entry is still being typed.
        host?.onInvalidFields(values.filter { (key, value) ->
            value.length >= length(key) && parseValidated(value, key, true) == null
        }.keys)
        if (text.length >= length(field) && parseValidated(text, field, true) != null) advanceFocus()
    }

    /**
     * The field's number when it is in range; with [strict] false a partial entry that can still
     * become valid passes as 0.
     */
    fun parseValidated(value: String, field: Int, strict: Boolean): Int? {
        val number = value.trim().toIntOrNull() ?: return if (!strict && value.isBlank()) 0 else null
        val range = when (field) {
            Calendar.DAY_OF_MONTH -> 1..31
            Calendar.MONTH -> 1..12
            else -> years
        }
        if (number in range) return number
        return if (!strict && value.trim().length < length(field)) 0 else null
    }

    /** Focuses the first field that is not valid yet; with none left, reports the date. */
    fun advanceFocus() {
        val missing = values.keys.firstOrNull { parseValidated(values.getValue(it), it, true) == null }
        if (missing != null) {
            host?.focusField(missing)
            return
        }
        val date = BirthdayDate(
            parseValidated(values.getValue(Calendar.YEAR), Calendar.YEAR, true)!!,
            parseValidated(values.getValue(Calendar.MONTH), Calendar.MONTH, true)!!,
            parseValidated(values.getValue(Calendar.DAY_OF_MONTH), Calendar.DAY_OF_MONTH, true)!!,
        )
        val calendar = Calendar.getInstance().apply { set(date.year, date.month - 1, 1) }
        if (date.day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            host?.onInvalidFields(setOf(Calendar.DAY_OF_MONTH))
            host?.focusField(Calendar.DAY_OF_MONTH)
            return
        }
        host?.onDateEntered(date)
    }

    private fun length(field: Int) = if (field == Calendar.YEAR) 4 else 2
}
