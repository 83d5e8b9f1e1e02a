/*
 * Gender choices, each carrying a string value.
 */
package com.garvatec.uk.models

import androidx.annotation.Keep

@Keep
enum class Gender(val value: String) {
    NOT_SET(""),
    MALE("Male"),
    FEMALE("Female"),
    OTHER("Other");

    companion object {
        /**
         * Exact, case-sensitive match; null or unmatched input returns null.
         */
        fun getByValue(value: String?): Gender? = values().firstOrNull { it.value == value }
    }
}
