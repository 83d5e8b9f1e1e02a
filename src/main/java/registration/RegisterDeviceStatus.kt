package registration

/** The `st` of a /regDevice response. */
enum class RegisterDeviceStatus(val value: String) {
    SUCCESS("success"),
    ALREADY_REGISTERED("already_registered"),
    INELIGIBLE("ineligible");

    companion object {
        /** The status with this wire value, or null for an unknown one. */
        @JvmStatic
        fun getByValue(value: String?): RegisterDeviceStatus? = values().firstOrNull { it.value == value }
    }
}
