package app.auth2

/** The device facts the user-status request carries: the advertising id and the carrier. */
interface PlaytimeRequestBuilder {
    suspend fun getAdvertisingId(): String

    fun getCarrierName(): String
}
