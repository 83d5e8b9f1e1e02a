package rewards

/** What the redeem form can find wrong. */
enum class ValidationError {
    AMOUNT_NOT_PICKED,
    MAIL_NOT_PROVIDED,
    MAIL_NOT_VALID,
    CONFIRM_NOT_MATCHED
}
