/*
 * Adapts the Retrofit callback for product sections into a coroutine result.
 * fetchProductSectionsSuspend waits on this, and only a success from here refills its cache.
 */
package app.shopping.remote

import com.garvatec.uk.shopping.models.ProductSection
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductSectionsCallback(private val continuation: CancellableContinuation<Result<List<ProductSection>>>) : Callback<List<ProductSection>> {
    override fun onFailure(call: Call<List<ProductSection>>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<List<ProductSection>>, response: Response<List<ProductSection>>) {
        // A non-2xx status is not thrown. It becomes a failed Result holding an IOException, which
        // the caller then tracks and logs.
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as List<ProductSection>))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
