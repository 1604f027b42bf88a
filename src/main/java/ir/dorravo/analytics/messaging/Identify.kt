package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * A message regarding the device's user identity.
 */
@JsonClass(generateAdapter = true)
data class Identify(
    @Json(name = "identity") val identity: String? = null
) : SystemEvent("identify")
