/*
 * Wraps a locale config so maps and sets treat configs with the same BCP 47 language tag as one
 * key.
 */
package locale

class LanguageTagKey(val locale: ItemConfig) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LanguageTagKey) return false
        if (this === other) return true
        // Casts both configs to LocaleItemConfig; any other ItemConfig throws ClassCastException.
        return (this.locale as LocaleItemConfig).javaLocale.toLanguageTag() == (other.locale as LocaleItemConfig).javaLocale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return (this.locale as LocaleItemConfig).javaLocale.toLanguageTag().hashCode()
    }

    override fun toString(): String = (this.locale as LocaleItemConfig).javaLocale.toLanguageTag()
}
