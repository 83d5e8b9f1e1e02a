package surveys

/** The kind of free answer a demographics question expects when it has no answer list. */
enum class ExpectationType {
    DATE,
    POSTAL_CODE
}
