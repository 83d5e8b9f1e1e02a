package network

import java.io.IOException

/** A request that failed because the device had no usable connection. */
open class NetworkException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
