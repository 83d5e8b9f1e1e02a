/*
 * Resumes a suspended registerUser coroutine from a Retrofit callback. Each outcome, including
 * transport errors, becomes a Result rather than a thrown exception.
 */
package auth

import com.garvatec.uk.models.RegisterUserResponse

import java.io.IOException

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterUserCallback(val continuation: CancellableContinuation<Result<RegisterUserResponse>>) : Callback<RegisterUserResponse> {

    override fun onResponse(
        call: Call<RegisterUserResponse>,
        response: Response<RegisterUserResponse>
    ) {
        // A 2xx code other than 200, such as 201, is treated as a failure here.
        if (response.isSuccessful && response.code() == 200) {
            continuation.resume(Result.success(response.body() as RegisterUserResponse))
        } else {
            continuation.resume(Result.failure(IOException("Response isn't successful: $response")))
        }
    }

    override fun onFailure(call: Call<RegisterUserResponse>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }
}
