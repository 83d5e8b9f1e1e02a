/*
 * Resumes a suspended coupons-by-category request with a Result, wrapping the body on success and
 * the Throwable or an IOException otherwise.
 */
package app.shopping.remote

import com.garvatec.uk.shopping.models.Coupon
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryCouponsCallback(
    private val continuation: CancellableContinuation<Result<List<Coupon>>>
) : Callback<List<Coupon>> {
    /**
     * Network errors, and a call that was cancelled through call.cancel(), arrive here and are
     * passed through unchanged as the failure.
     */
    override fun onFailure(call: Call<List<Coupon>>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<List<Coupon>>, response: Response<List<Coupon>>) {
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as List<Coupon>))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
