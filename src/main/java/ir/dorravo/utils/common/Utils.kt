package ir.dorravo.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.util.Locale

/** Lower case in the default locale; null gives "". */
fun String?.toLowerCase(): String = this?.lowercase(Locale.getDefault()).orEmpty()

/** Enqueues the call: a 2xx response with a body goes to onSuccess, anything else to onError. */
fun <T> Call<T>.callBy(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        // A 2xx with no body, as a 204 gives, also goes to onError, as an HttpException.
        if (response.isSuccessful && body != null) onSuccess(body) else onError(HttpException(response))
    }

    // Network and conversion failures arrive here.
    override fun onFailure(call: Call<T>, t: Throwable) = onError(t)
})
