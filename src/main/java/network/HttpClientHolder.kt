package network

import okhttp3.OkHttpClient

/** The HTTP client shared by the app's Retrofit services. */
object HttpClientHolder {
    /**
     * A static field, so Java reads it without INSTANCE. One client means one shared connection
     * pool.
     */
    @JvmField
    val client: OkHttpClient = OkHttpClient()
}
