/*
 * Base type for stamps, each with a name, that write their own JSON body.
 */
package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal sealed class ParcelStamp {

    abstract val name: String

    abstract fun toJson(moshi: Moshi, writer: JsonWriter)
}
