/*
 * Accepts a Retrofit response only when its status is exactly 200; SUCCESS_CHECK is one shared
 * instance.
 */
package app.surveys

import retrofit2.Response

class SuccessCodePredicate : (Response<*>) -> Boolean {
    override fun invoke(response: Response<*>) = response.code() == 200

    companion object {
        val SUCCESS_CHECK = SuccessCodePredicate()
    }
}
