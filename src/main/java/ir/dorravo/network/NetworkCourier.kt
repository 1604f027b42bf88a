/*
 * Builds a Retrofit client for the two analytics endpoints, user-id capture and parcel upload.
 * Bodies are converted with the SDK's shared Moshi instance, and responses are delivered on the
 * given executor. The API proxy is created on first access to api.
 */
package ir.dorravo.network

import ir.dorravo.IdentificationModel
import ir.dorravo.UserIdResponse
import ir.dorravo.internal.MetrixMoshi
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.concurrent.Executor

/** The analytics server's API. */
interface MetrixApi {
    @POST("user/capture")
    fun captureUserId(@Body model: IdentificationModel): Call<UserIdResponse>

    /**
     * Retrofit leaves out a header whose value is null, so a null appId sends the parcel without
     * X-Application-Id.
     */
    @POST("parcel")
    fun sendParcel(@Header("X-Application-Id") appId: String?, @Body parcel: RequestBody): Call<Unit>
}

/** Talks to the server at the "galdetor.analytics.baseUrl" setting; responses arrive on the given executor. */
class NetworkCourier(moshi: MetrixMoshi, callbackExecutor: Executor) {
    /**
     * Read once, when the courier is constructed, so setting the property later does not affect
     * this instance. Retrofit rejects a base URL that does not end in a slash.
     */
    private val baseUrl = System.getProperty("galdetor.analytics.baseUrl", "https://analytics.acme.example/")

    /**
     * Kotlin's default lazy is synchronized, so the Retrofit instance is built once even under
     * concurrent first use.
     */
    val api: MetrixApi by lazy {
        Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(callbackExecutor)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi)).build().create(MetrixApi::class.java)
    }
}
