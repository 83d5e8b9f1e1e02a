/*
 * Turns the Retrofit callback for coupon sections into a Result. This resumes the continuation
 * that fetchShoppingSectionsSuspend suspends on.
 */
package app.shopping.remote

import com.garvatec.uk.shopping.models.CouponSection
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShoppingSectionsCallback(private val continuation: CancellableContinuation<Result<List<CouponSection>>>) : Callback<List<CouponSection>> {
    override fun onFailure(call: Call<List<CouponSection>>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<List<CouponSection>>, response: Response<List<CouponSection>>) {
        // Only 2xx statuses give a success. Any other code becomes an IOException failure, so
        // callers handle one Result type.
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as List<CouponSection>))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
