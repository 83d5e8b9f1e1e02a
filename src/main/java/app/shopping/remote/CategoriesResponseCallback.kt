/*
 * Resumes a suspended coroutine with the outcome of a Retrofit category-list request. A network
 * error becomes a failed Result, a non-2xx status becomes an IOException that includes the
 * response, and a 2xx status yields the category list.
 */
package app.shopping.remote

import com.garvatec.uk.shopping.models.Category
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CategoriesResponseCallback(
    private val continuation: CancellableContinuation<Result<List<Category>>>
) : Callback<List<Category>> {
    override fun onFailure(call: Call<List<Category>>, t: Throwable) =
        continuation.resume(Result.failure(t))

    override fun onResponse(call: Call<List<Category>>, response: Response<List<Category>>) {
        // isSuccessful is true only for 2xx status codes, so redirects or error codes take the
        // else branch.
        if (response.isSuccessful) {
            val body = response.body() as List<Category>
            continuation.resume(Result.success(body))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
