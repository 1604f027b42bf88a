// Stand-in for the analytics SDK's server (outside code), on 127.0.0.1 with the two endpoints the
// SDK calls. POST user/capture answers with ids computed from the request: the user id derived from
// the device's sdkUserId, an automation id only when a custom user id is given. POST parcel keeps the
// parcel and answers with the number of messages in it, or with 503 while a test has set it to fail.
package analyticsstub

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class AnalyticsServer : AutoCloseable {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    val captures = CopyOnWriteArrayList<Map<*, *>>()
    val parcels = CopyOnWriteArrayList<Map<*, *>>()
    var failedParcels = 0
    @Volatile var failParcels = false

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/user/capture") { exchange ->
            val request = read(exchange).also { captures += it }
            val sdkUserId = request["sdkUserId"] as String?
            val customUserId = (request["customUserId"] as String?)?.takeIf { it.isNotEmpty() }
            respond(exchange, 200, mapOf("success" to (sdkUserId != null), "userId" to sdkUserId?.let(::derive),
                "automationUserId" to customUserId?.let(::derive)))
        }
        createContext("/parcel") { exchange ->
            val parcel = read(exchange)
            if (failParcels) {
                failedParcels++
                respond(exchange, 503, mapOf("error" to "unavailable"))
            } else {
                parcels += parcel
                respond(exchange, 200, mapOf("received" to (parcel["messages"] as List<*>).size))
            }
        }
        start()
    }

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    private fun derive(id: String) = UUID.nameUUIDFromBytes(id.toByteArray()).toString()

    private fun read(exchange: HttpExchange) = json.fromJson(exchange.requestBody.readBytes().decodeToString()) as Map<*, *>

    private fun respond(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = json.toJson(body).toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
