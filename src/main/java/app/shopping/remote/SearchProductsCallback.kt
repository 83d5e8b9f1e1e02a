/*
 * Resumes a suspended product search with the parsed SearchProductsResponse, which is a single
 * object and not a list. Transport errors and non-2xx responses become a failed Result.
 */
package app.shopping.remote

import com.garvatec.uk.shopping.models.SearchProductsResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchProductsCallback(
    private val continuation: CancellableContinuation<Result<SearchProductsResponse>>
) : Callback<SearchProductsResponse> {
    override fun onFailure(call: Call<SearchProductsResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(
        call: Call<SearchProductsResponse>, response: Response<SearchProductsResponse>
    ) {
        // The body is only read for 2xx responses. For any other status, the response's text is
        // put into the IOException message.
        if (response.isSuccessful) {
            continuation.resume(Result.success(response.body() as SearchProductsResponse))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }
}
