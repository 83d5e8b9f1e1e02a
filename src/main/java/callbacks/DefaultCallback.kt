package callbacks

import app.session.core.Logger2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** For calls whose answer nobody waits for: only an unsuccessful one is logged. */
class DefaultCallback<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!response.isSuccessful) {
            Logger2.warn("Request ${call.request().url} failed: ${response.code()}", "DefaultCallback")
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Logger2.warn("Request ${call.request().url} failed: $t", "DefaultCallback")
    }
}
