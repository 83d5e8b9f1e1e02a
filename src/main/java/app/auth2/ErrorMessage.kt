package app.auth2

import retrofit2.Response

/** The failure text of an unsuccessful response: [message], the HTTP code and the error body. */
internal fun errorMessage(message: String, response: Response<*>): String =
    "$message${response.code()} ${response.message()}: ${response.errorBody()?.string().orEmpty()}"
